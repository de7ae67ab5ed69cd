/*
 * Parameters for an event report, with a timestamp taken at construction. getMapParams returns
 * data, appCode, appKey and time in that order, and toGetUrl appends them as a query string.
 */
package com.nrzs.data.other.bean.request;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dao.JsonParser;

public class EventCollectRequestInfo {
    private String data;
    private String appCode;
    private String appKey;
    /**
     * Milliseconds at object creation, not at sending, so reusing one object resends the same
     * time.
     */
    private long time = System.currentTimeMillis();

    public void setData(String data) { this.data = data; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public void setAppKey(String appKey) { this.appKey = appKey; }

    public Map<String, String> getMapParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("data", data);
        params.put("appCode", appCode);
        params.put("appKey", appKey);
        params.put("time", String.valueOf(time));
        return params;
    }

    public String toGetUrl(String url) {
        // The map is copied to match buildQuery's Map<String, Object> parameter, and substring(1)
        // removes the first character of buildQuery's output before it is joined after "?".
        return url + "?" + JsonParser.buildQuery(new LinkedHashMap<String, Object>(getMapParams())).substring(1);
    }
}
