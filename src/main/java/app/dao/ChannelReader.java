/*
 * Reads the release channel string from this app's manifest meta-data, falling back to a default
 * the caller gives.
 */
package app.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The release channel, from the manifest's "UMENG_CHANNEL" meta-data.
 */
public class ChannelReader {
    public static String getChannel(Context context, String defaultChannel) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        // No meta-data bundle or no such key both give defaultChannel. Bundle.getString also
        // returns null for a value stored as a number, so that too falls back.
        String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
        return channel == null ? defaultChannel : channel;
    }
}
