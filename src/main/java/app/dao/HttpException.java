/*
 * Checked exception carrying a message and the cause a request failed with.
 */
package app.dao;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
