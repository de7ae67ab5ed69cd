/*
 * Carries a DeviceInfo, the type UserSession.setVipInfo takes, plus TrialExpireTimeSecond and the
 * IsOtherDeviceUse flag as plain values.
 */
package com.nrzs.data.xandroid.bean;

public class XIntervalInfo {
    public DeviceInfo VipInfo;
    public long TrialExpireTimeSecond;
    public int IsOtherDeviceUse;

    public DeviceInfo getVipInfo() { return VipInfo; }
    public long getTrialExpireTimeSecond() { return TrialExpireTimeSecond; }
    public int getIsOtherDeviceUse() { return IsOtherDeviceUse; }
}
