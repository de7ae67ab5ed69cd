/*
 * Copies just the package name and path of an AppInfo so they can travel in a Parcel; the label
 * and icon stay behind.
 */
package com.valdera.jz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What an Intent carries of an AppInfo. */
public class AppInfoLite implements Parcelable {
    public final String packageName;
    public final String path;

    public AppInfoLite(AppInfo info) {
        this(info.packageName, info.path);
    }

    private AppInfoLite(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in createFromParcel: package name first, then path.
        dest.writeString(packageName);
        dest.writeString(path);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gets the package
            // name.
            return new AppInfoLite(in.readString(), in.readString());
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
