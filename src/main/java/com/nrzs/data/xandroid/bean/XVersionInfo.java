package com.nrzs.data.xandroid.bean;

public class XVersionInfo {
    public String VersionNum;
    public String Content;
    public String DownloadUrl;
}
