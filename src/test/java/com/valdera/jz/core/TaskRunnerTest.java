/*
 * Checks TaskRunner's two entry styles, submit returning a TaskChain and defer().when(...), and
 * the order in which their listeners run. The shared helper await alternates 10 ms sleeps with
 * main-looper idles, because the work finishes on a background thread while the listeners are
 * expected to arrive through the main looper. The tests cover success, a listener attached after
 * completion, and a thrown exception that skips the done listeners.
 */
package com.valdera.jz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.dao.TaskChain;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /** Runs the main looper until done holds (at least 30 s allowed). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 3000 rounds of 10 ms give the 30 s; idling runs the posted listeners on this thread,
        // which Robolectric treats as the main thread, and the final assert fails the test on a
        // timeout.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void workRunsInTheBackgroundAndListenersOnTheMainThreadInOrder() throws Exception {
        Thread main = Thread.currentThread();
        // Copy-on-write, because both the background work and the main-thread listeners append to
        // it.
        List<String> log = new CopyOnWriteArrayList<>();
        TaskChain<String> chain = TaskRunner.getInstance().submit(() -> {
            log.add("work in background " + (Thread.currentThread() != main));
            return "r";
        });
        // catchError adds nothing on success, and thenResult receives the step and the result,
        // which gives "RESOLVED r".
        chain.thenAccept(r -> log.add("done " + r + " on main " + (Thread.currentThread() == main)))
                .catchError(e -> log.add("error"))
                .thenResult((step, r, e) -> log.add(step + " " + r));
        await(() -> log.size() == 3);
        // A listener attached after the chain has resolved is still expected to fire with the
        // stored result, again through the looper.
        chain.thenSuccess(r -> log.add("late " + r));
        await(() -> log.size() == 4);
        assertEquals(Arrays.asList("work in background true", "done r on main true", "RESOLVED r", "late r"), log);
    }

    @Test
    public void aFailureSkipsTheDoneListenersAndReachesTheErrorListeners() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        TaskRunner.defer().when(() -> {
            throw new IllegalStateException("broken");
        }).done(v -> log.add("done"))
                .catchError(e -> log.add(e.getMessage()))
                .thenResult((step, v, e) -> log.add(step.name()));
        await(() -> log.size() == 2);
        assertEquals(Arrays.asList("broken", "REJECTED"), log);
    }
}
