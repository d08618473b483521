package com.baidu.haotian.sso.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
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
        // The package and id fold into a 32-bit hash printed as 8 hex digits; a hash of -1 prints
        // as ffffffff. A null id joins as "null".
        return String.format("%08x", (context.getPackageName() + "|" + androidId).hashCode());
    }

    /**
     * The app's signing certificate as hex ("" when it has none).
     */
    public static String getAppSign(Context context) throws PackageManager.NameNotFoundException {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // Only the first signature is used.
        return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
    }
}
