package com.valdera.jz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** What an Intent carries of an AppInfo. */
public class AppInfoLite implements Parcelable {
    public final String packageName;
    public final String path;
    public final String label;

    public AppInfoLite(AppInfo info) {
        this(info.packageName, info.path, String.valueOf(info.name));
    }

    private AppInfoLite(String packageName, String path, String label) {
        this.packageName = packageName;
        this.path = path;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeString(label);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in.readString(), in.readString(), in.readString());
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
