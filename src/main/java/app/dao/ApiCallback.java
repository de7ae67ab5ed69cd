/*
 * Loaders call onResult, which forwards the result to the subclass's onSuccess.
 */
package app.dao;

/**
 * Repositories call onResult; callers override onSuccess.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T result);

    public void onResult(T result) {
        onSuccess(result);
    }
}
