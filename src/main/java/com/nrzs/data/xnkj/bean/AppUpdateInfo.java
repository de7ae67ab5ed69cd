/*
 * Holds the single int field VersionCode, with no logic.
 */
package com.nrzs.data.xnkj.bean;

public class AppUpdateInfo {
    public int VersionCode;
}
