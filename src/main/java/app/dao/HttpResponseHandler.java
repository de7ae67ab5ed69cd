/*
 * Holds a request's callback interface: one result on success or an HttpException on failure.
 */
package app.dao;

public class HttpResponseHandler {
    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onError(HttpException exception);
    }
}
