/*
 * Checks whether a remote service is running by reading a global system setting; a null context or
 * an absent setting both yield false.
 */
package com.huawei.hicarsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class CommonUtils {
    private static final String TAG = "CommonUtils ";

    /**
     * Private constructor blocks instantiation, since the class holds only static helpers.
     */
    private CommonUtils() {
    }

    public static boolean checkRemoteServiceAlive(Context context) {
        if (context == null) {
            return false;
        }

        try {
            // HiCar reports a running state of 1 through this global setting
            return Settings.Global.getInt(context.getContentResolver(), "hicar_running_status") == 1;
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "get setting failed!");
        }
        return false;
    }
}
