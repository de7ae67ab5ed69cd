/*
 * An immutable holder of a URL, form fields and headers, built only through create. Its fields are
 * package-private, so classes in com.nrzs.http read them directly. The maps are stored as given,
 * not copied, so later changes by the caller show through.
 */
package com.nrzs.http;

import java.util.Map;

/** A form post: URL, form fields and headers. */
public class HttpRequest {
    final String url;
    final Map<String, String> params;
    final Map<String, String> headers;

    private HttpRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    public static HttpRequest create(String url, Map<String, String> params, Map<String, String> headers) {
        return new HttpRequest(url, params, headers);
    }
}
