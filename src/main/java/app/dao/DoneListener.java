/*
 * Listener interface with one method, so a lambda can take a task's result.
 */
package app.dao;

/** Receives a finished task's result (on the main thread when a TaskChain delivers it). */
public interface DoneListener<T> {
    void onDone(T result);
}
