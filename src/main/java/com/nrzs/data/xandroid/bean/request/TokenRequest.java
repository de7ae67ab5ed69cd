/*
 * Sends only a token; the inherited getReqObject returns this object as the body.
 */
package com.nrzs.data.xandroid.bean.request;

public class TokenRequest extends XBaseRequest {
    public String Token;

    public TokenRequest(String token) {
        Token = token;
    }
}
