package com.baidu.haotian.sso.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity for the login server; read only after the user's consent.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * A stable id of this app on this device.
     */
    public static String getClientId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return String.format("%08x", (context.getPackageName() + "|" + androidId).hashCode());
    }
}
