/* Stand-in for the virtual engine's install outcome (com.lody.virtual.remote.InstallResult). */
package com.lody.virtual.remote;

public class InstallResult {
    public final boolean isSuccess;
    public final String packageName;
    public final String error;

    public InstallResult(String packageName, String error) {
        this.isSuccess = error == null;
        this.packageName = packageName;
        this.error = error;
    }
}
