/*
 * Implementers write only onSuccess; TaskChain calls onDone, and this default forwards that call.
 */
package app.dao;

/** A DoneListener by another name: receives the task's result. */
public interface SuccessListener<T> extends DoneListener<T> {
    void onSuccess(T result);

    @Override
    default void onDone(T result) {
        onSuccess(result);
    }
}
