/*
 * Holds the result of a task that settles once: the first resolve or reject wins, and later calls
 * are ignored. Listeners added while the task is pending are queued and posted to the main looper
 * when it settles. Listeners added after that are posted at once. Every then and catch variant
 * wraps its listener in a ResultListener that acts only on a matching step.
 */
package app.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one background task. Listeners run on the main thread, in the order they were
 * added, once the task has settled (at once if it already has).
 */
public class TaskChain<T> {
    public enum Step { PENDING, RESOLVED, REJECTED }

    /**
     * Shared by all chains; because callbacks are posted here, they never run directly on the
     * thread that settles the chain, even when that thread is main.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<ResultListener<T, Throwable>> listeners = new ArrayList<>();
    private Step step = Step.PENDING;
    private T result;
    private Throwable error;

    public synchronized void resolve(T value) {
        settle(Step.RESOLVED, value, null);
    }

    public synchronized void reject(Throwable e) {
        settle(Step.REJECTED, null, e);
    }

    /**
     * Runs under the instance lock, reached from resolve or reject. The fields are set before
     * anything is posted, so each posted callback sees the settled values. Clearing the list then
     * drops the queued listeners.
     */
    private void settle(Step s, T value, Throwable e) {
        if (step != Step.PENDING) return;
        step = s;
        result = value;
        error = e;
        for (ResultListener<T, Throwable> l : listeners) post(l);
        listeners.clear();
    }

    private void post(ResultListener<T, Throwable> l) {
        // The fields are read when the callback runs on main; they no longer change after
        // settling, so every listener sees the same values.
        MAIN.post(() -> l.onResult(step, result, error));
    }

    public synchronized TaskChain<T> thenResult(ResultListener<T, Throwable> listener) {
        if (step == Step.PENDING) listeners.add(listener);
        else post(listener);
        return this;
    }

    public TaskChain<T> thenAccept(DoneListener<? super T> listener) {
        return thenResult((s, value, e) -> {
            if (s == Step.RESOLVED) listener.onDone(value);
        });
    }

    /**
     * Rejections reach only catchError listeners, so a chain without one drops its error unseen.
     */
    public TaskChain<T> catchError(ErrorListener<Throwable> listener) {
        return thenResult((s, value, e) -> {
            if (s == Step.REJECTED) listener.onError(e);
        });
    }

    /**
     * thenDone, done, addDoneListener and thenSuccess all simply call thenAccept.
     */
    public TaskChain<T> thenDone(DoneListener<? super T> listener) {
        return thenAccept(listener);
    }

    public TaskChain<T> done(DoneListener<? super T> listener) {
        return thenAccept(listener);
    }

    public TaskChain<T> addDoneListener(DoneListener<? super T> listener) {
        return thenAccept(listener);
    }

    public TaskChain<T> thenSuccess(SuccessListener<? super T> listener) {
        return thenAccept(listener);
    }
}
