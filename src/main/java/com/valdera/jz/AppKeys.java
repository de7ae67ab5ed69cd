/*
 * String keys for intent extras and stored settings, two flag messages, and two app-list type
 * codes (5 and 6). The extra keys carry an address, a package, a user id, an app-info list, a path
 * and a GMS-install prompt.
 */
package com.valdera.jz;

public class AppKeys {

    public static final String newVersionMessage = "First launch new Version";
    public static final String addAppGuideMessage = "Should show add app guide";

    public static final int appListType = 5;
    public static final int appListHotType = 6;

    public static final String extraAddress = "virtual.extras.address";
    public static final String extraPackage = "virtual.extras.package";
    public static final String extraUserId = "virtual.extras.userid";
    public static final String extraAppInfoList = "va.extra.APP_INFO_LIST";
    public static final String extraPath = "va.extra.PATH";
    public static final String extraAskInstallGms = "va.extra.ASK_INSTALL_GMS";

    public static final String virtualLocationKey = "virtual_location";
    public static final String gmsEnableKey = "gms_enable";
}
