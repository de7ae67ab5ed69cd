/*
 * The fields are filled at construction from AppVersion and DataManager, so Channel is null if
 * DataManager.init has not run. toGetUrl adds ApkVersion, then Channel, and drops the first
 * character of buildQuery's output.
 */
package com.nrzs.data.xandroid.bean.request;

import com.nrzs.data.DataManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dao.AppVersion;
import app.dao.JsonParser;

public class XPreRequest extends XBaseRequest {
    public int ApkVersion = AppVersion.getApkVersion();
    public String Channel = DataManager.getInstance().getChannel();

    public String toGetUrl(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ApkVersion", ApkVersion);
        params.put("Channel", Channel);
        return url + "?" + JsonParser.buildQuery(params).substring(1);
    }
}
