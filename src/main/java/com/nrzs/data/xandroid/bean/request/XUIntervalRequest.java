/*
 * A request body that carries only the session token.
 */
package com.nrzs.data.xandroid.bean.request;

public class XUIntervalRequest extends XBaseRequest {
    public String Token;
}
