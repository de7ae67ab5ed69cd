/*
 * Listener typed by the Throwable it accepts, usable as a lambda.
 */
package app.dao;

/** Receives the error a task failed with, on the main thread. */
public interface ErrorListener<E extends Throwable> {
    void onError(E error);
}
