/*
 * Wraps the APK version info in its single field Apk.
 */
package com.nrzs.data.xandroid.bean;

public class XVersionDataInfo {
    public XVersionInfo Apk;
}
