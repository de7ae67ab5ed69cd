/* Stand-in for the virtual engine's install outcome (com.lody.virtual.remote.InstallResult). */
package com.lody.virtual.remote;

public class InstallResult {
    public final boolean isSuccess;
    public final String error;

    public InstallResult(String error) {
        this.isSuccess = error == null;
        this.error = error;
    }
}
