/*
 * Abstract base that callers extend to implement both onSuccess and onError of HttpCallback.
 */
package app.dao;

public abstract class BaseCallback<T> implements HttpResponseHandler.HttpCallback<T> {
}
