/*
 * A single shared runner whose methods all end in submit: the work runs on TaskExecutor, and its
 * result or error settles the TaskChain that submit returns at once.
 */
package com.valdera.jz.core;

import java.util.concurrent.Callable;

import app.dao.TaskChain;

/** Runs work on TaskExecutor; the returned TaskChain delivers its outcome on the main thread. */
public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public static TaskRunner defer() {
        return INSTANCE;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, so code after the sleep can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    public <T> TaskChain<T> submit(Callable<T> work) {
        TaskChain<T> chain = new TaskChain<>();
        TaskExecutor.getInstance().execute(() -> {
            try {
                chain.resolve(work.call());
            } catch (Throwable e) {
                // Throwable rather than Exception, so the chain settles even when the work throws
                // an Error.
                chain.reject(e);
            }
        });
        return chain;
    }

    public TaskChain<Void> runAsync(Runnable work) {
        return submit(() -> {
            work.run();
            // A Runnable has no result, so the chain resolves with null.
            return null;
        });
    }

    public TaskChain<Void> when(Runnable work) {
        return runAsync(work);
    }
}
