package com.nrzs.data.xandroid.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class AppInfo {
    /**
     * An id of 0 on insert lets Room assign a new one; with BaseDao's REPLACE, a nonzero id that
     * already exists overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    private String AppName;
    private String PackageName;
    private String ImageUrl;
    private String PackageUrl;
    private String LinkUrl;
    private String PreType;
    private int AppType;
    private int JumpType;
    private int IsAutoInstall;

    public String getAppName() { return AppName; }
    public void setAppName(String appName) { AppName = appName; }
    public String getPackageName() { return PackageName; }
    public void setPackageName(String packageName) { PackageName = packageName; }
    public String getImageUrl() { return ImageUrl; }
    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }
    public String getPackageUrl() { return PackageUrl; }
    public void setPackageUrl(String packageUrl) { PackageUrl = packageUrl; }
    public String getLinkUrl() { return LinkUrl; }
    public void setLinkUrl(String linkUrl) { LinkUrl = linkUrl; }
    public String getPreType() { return PreType; }
    public void setPreType(String preType) { PreType = preType; }
    public int getAppType() { return AppType; }
    public void setAppType(int appType) { AppType = appType; }
    public int getJumpType() { return JumpType; }
    public void setJumpType(int jumpType) { JumpType = jumpType; }
    public int getIsAutoInstall() { return IsAutoInstall; }
    public void setIsAutoInstall(int isAutoInstall) { IsAutoInstall = isAutoInstall; }
}
