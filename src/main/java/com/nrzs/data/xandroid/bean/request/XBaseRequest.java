/*
 * Subclasses are sent with their own public fields because getReqObject returns the instance
 * itself.
 */
package com.nrzs.data.xandroid.bean.request;

/** A request posted as its own JSON. */
public class XBaseRequest {
    public Object getReqObject() {
        return this;
    }
}
