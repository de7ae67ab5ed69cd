/*
 * Passes url, params and headers straight to HttpRequest.create and returns its request.
 */
package com.nrzs.http;

import java.util.Map;

public class RequestFactory {
    public static HttpRequest create(String url, Map<String, String> params, Map<String, String> headers) {
        return HttpRequest.create(url, params, headers);
    }
}
