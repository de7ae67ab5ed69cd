/*
 * A server app entry whose getters answer from its own AppName and PackageName, not from the base
 * fields.
 */
package com.valdera.jz.bean;

import java.io.Serializable;

/** A preset app of the server's list, in the grid and in the "install_success" broadcast. */
public class Precatinfo extends AppData implements Serializable {
    /**
     * AppData is not Serializable, so only the fields declared here survive serialization; base
     * fields come back at their defaults.
     */
    public String AppName;
    public String PackageName;
    public String ImageUrl;
    public String PackageUrl;
    public int IsAutoInstall;
    public byte[] appIcon;

    @Override
    public String getName() {
        return AppName;
    }

    @Override
    public String getPackageName() {
        return PackageName;
    }
}
