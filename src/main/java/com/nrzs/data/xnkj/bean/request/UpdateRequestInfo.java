/*
 * Adds the app version code as its only field.
 */
package com.nrzs.data.xnkj.bean.request;

public class UpdateRequestInfo extends XJBaseRequestInfo {
    public int appVersionCode;
}
