package com.baidu.haotian.sso.util;

import android.util.Log;

/**
 * Helpers of the SDK's background code.
 */
public final class UiUtils {
    private static final String TAG = "ssosdk";

    private UiUtils() {
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, t);
    }
}
