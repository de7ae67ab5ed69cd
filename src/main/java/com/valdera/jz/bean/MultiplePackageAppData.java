/*
 * Copies the target's name, package name and icon once, so later changes to the target don't show
 * here.
 */
package com.valdera.jz.bean;

/** A further user of a package installed in the engine. */
public class MultiplePackageAppData extends AppData {
    public final int userId;

    public MultiplePackageAppData(PackageAppData target, int userId) {
        this.userId = userId;
        name = target.name;
        packageName = target.packageName;
        icon = target.icon;
    }
}
