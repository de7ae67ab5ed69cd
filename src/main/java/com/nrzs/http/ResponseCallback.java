/*
 * Receives an HttpTask's outcome, tagged with the requestCode given to execute.
 */
package com.nrzs.http;

public interface ResponseCallback<T> {
    void onSuccess(int requestCode, T result);

    void onFailure(int requestCode, Exception error);
}
