/*
 * HttpTask applies a parser to the response body, and parseAs builds one from JsonUtil.
 */
package com.nrzs.http;

/** Turns a response body into its result; null means the answer was not usable. */
public interface ResponseParser {
    Object parse(String content);
}
