/*
 * The login answer that UserSession keeps whole. Token feeds getToken, VipInfo goes to setVipInfo,
 * and Interval starts the heartbeat in ServiceInitializer. Notice, contact, rotation and ad flag
 * are read through UserSession's getters.
 */
package com.nrzs.data.xandroid.bean;

import java.util.ArrayList;

/** The logged-in device user with the data the app's screens read (VIP, notice, links, menus, ads). */
public class XUserInfo {
    public String Token;
    public DeviceInfo VipInfo;
    public int IsShowcsjAd;
    public String Notice;
    public String ContactURL;
    public String FAQLink;
    /** heartbeat interval, seconds */
    public long Interval;
    public ArrayList<SDKMenuInfo> SDKMenuInfo;
    public ArrayList<VIPBuyRotationvip> VIPBuyRotation;
    public ArrayList<XAdInfo> BannerAdList;
    public ArrayList<XAdInfo> WelcomeAdList;
    public ArrayList<XAdInfo> PopAdList;

    public String getFAQLink() { return FAQLink; }
    public ArrayList<SDKMenuInfo> getSDKMenuInfo() { return SDKMenuInfo; }
}
