/*
 * The one callback shape TaskChain keeps for every listener; step tells whether result or error is
 * the meaningful argument.
 */
package app.dao;

/** Receives a settled task's step with its result or its error, on the main thread. */
public interface ResultListener<T, E extends Throwable> {
    void onResult(TaskChain.Step step, T result, E error);
}
