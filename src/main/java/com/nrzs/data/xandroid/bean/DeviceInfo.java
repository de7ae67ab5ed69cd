/*
 * VIPExpireTimeSecond is a duration, not a timestamp: UserSession adds it to the time the info
 * arrived.
 */
package com.nrzs.data.xandroid.bean;

/** VIP state of the device: its token and the VIP time left, in seconds. */
public class DeviceInfo {
    public String Token;
    public long VIPExpireTimeSecond;

    public String getToken() { return Token; }
    public long getVIPExpireTimeSecond() { return VIPExpireTimeSecond; }
}
