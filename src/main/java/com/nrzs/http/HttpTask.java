/*
 * Builds a form POST from an HttpRequest and hands its outcome to a ResponseCallback. The request,
 * parser and callback are set through chained setters. execute then runs the POST and the parse
 * inside HttpManager.runInBackground, and the callback inside HttpManager.runOnMain. A null body
 * or parse result, or any exception, becomes onFailure, and anything else becomes onSuccess.
 */
package com.nrzs.http;

import java.util.LinkedHashMap;

import app.dao.HttpManager;
import app.dao.JsonParser;
import app.dao.JsonUtil;

/** Posts a request's params as a form, parses the body off the main thread, calls back on it. */
public class HttpTask<T> {
    private HttpRequest request;
    private ResponseParser parser;
    private ResponseCallback<T> callback;

    public HttpTask<T> request(HttpRequest request) {
        this.request = request;
        return this;
    }

    public HttpTask<T> parser(ResponseParser parser) {
        this.parser = parser;
        return this;
    }

    /**
     * clazz is not tied to T, so it must be T's class: the cast in execute is unchecked, and a
     * mismatch fails only where the callback uses the result.
     */
    public HttpTask<T> parseAs(Class<?> clazz) {
        return parser(content -> JsonUtil.fromJson(content, clazz));
    }

    public HttpTask<T> callback(ResponseCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(int requestCode) {
        // The background work reads these locals, so setters called after execute don't change
        // this run.
        HttpRequest req = request;
        ResponseParser p = parser;
        ResponseCallback<T> cb = callback;
        HttpManager.runInBackground(() -> {
            Object result = null;
            Exception error = null;
            try {
                String form = JsonParser.buildQuery(new LinkedHashMap<String, Object>(req.params));
                // The first character of the built query is dropped before posting. An empty query
                // is posted as is, because substring(1) on an empty string would throw.
                String body = HttpManager.post(req.url, form.isEmpty() ? form : form.substring(1),
                        "application/x-www-form-urlencoded", req.headers);
                result = p == null ? body : p.parse(body);
                if (result == null) {
                    error = new IllegalStateException("response not parsed: " + req.url);
                }
            } catch (Exception e) {
                error = e;
            }
            Object finalResult = result;
            Exception finalError = error;
            if (cb != null) {
                HttpManager.runOnMain(() -> {
                    if (finalError != null) {
                        cb.onFailure(requestCode, finalError);
                    } else {
                        cb.onSuccess(requestCode, (T) finalResult);
                    }
                });
            }
        });
    }
}
