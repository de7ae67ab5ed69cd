/*
 * Login request; UserSession.loginUser fills only DeviceId.
 */
package com.nrzs.data.xandroid.bean.request;

public class XUserRequest extends XBaseRequest {
    public String DeviceId;
    public String UserName;
    public String Password;
}
