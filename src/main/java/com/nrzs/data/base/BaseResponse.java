/*
 * A generic envelope with message type, message, code, a payload of type T and two further
 * strings; it has no logic.
 */
package com.nrzs.data.base;

public class BaseResponse<T> {
    public int msgtype;
    public String msg;
    public int code;
    public T data;
    public String r;
    public String sign;
}
