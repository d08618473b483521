package com.huawei.hicarsdk.sign;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The gate before binding HiCar: only the HiCar app that came with the system is trusted.
 */
public final class AuthSignUtil {
    private static final String HI_CAR_PACKAGE = "com.huawei.hicar";

    private AuthSignUtil() {
    }

    /**
     * True only when com.huawei.hicar is installed with FLAG_SYSTEM, and false when it is absent.
     * No signature is read; the flag alone decides.
     */
    public static boolean checkSign(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(HI_CAR_PACKAGE, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
