/*
 * A plain envelope of code, message and typed data, without signature fields.
 */
package com.nrzs.data.xandroid.bean.base;

public class XBaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
