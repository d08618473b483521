/*
 * Reads the CHANNEL meta-data from the app's own manifest entry as text, or returns "" when there
 * is no meta-data bundle or no such key.
 */
package com.baidu.haotian.sso.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's distribution channel, from the manifest meta-data "CHANNEL" ("" when none).
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String getChannel(Context context) throws PackageManager.NameNotFoundException {
        // A NameNotFoundException from looking up the app's own package is passed on to the
        // caller.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
        return channel == null ? "" : channel.toString();
    }
}
