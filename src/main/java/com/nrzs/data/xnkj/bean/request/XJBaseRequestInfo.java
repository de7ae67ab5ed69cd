/*
 * getJson hands this object to JsonUtil.toJson, so every subclass shares the same serialization.
 */
package com.nrzs.data.xnkj.bean.request;

import app.dao.JsonUtil;

/** Sent as the "data" form field, as its JSON. */
public class XJBaseRequestInfo {
    public String getJson() {
        return JsonUtil.toJson(this);
    }
}
