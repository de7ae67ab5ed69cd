/*
 * getReqObject(toolKey) sets ToolKey on this same instance before returning it, so the call
 * changes the request.
 */
package com.nrzs.data.xandroid.bean.request;

public class XVersionRequest extends XBaseRequest {
    public int HotUpgradeVersion;
    public int ApkVersion;
    public long RomVersion;
    public String ToolKey;

    public Object getReqObject(String toolKey) {
        ToolKey = toolKey;
        return this;
    }
}
