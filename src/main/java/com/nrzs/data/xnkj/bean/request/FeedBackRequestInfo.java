/*
 * Feedback text plus phone model, vendor and system version, all sent through getJson.
 */
package com.nrzs.data.xnkj.bean.request;

public class FeedBackRequestInfo extends XJBaseRequestInfo {
    public String content;
    public String mobileModel;
    public String mobileVendor;
    public String sysVersion;
}
