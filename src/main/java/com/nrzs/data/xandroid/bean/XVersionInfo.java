/*
 * A version number as a string plus its download URL; there is no comparison logic here.
 */
package com.nrzs.data.xandroid.bean;

public class XVersionInfo {
    public String VersionNum;
    public String DownloadUrl;
}
