/*
 * Converts between dp and pixels using the display density, and looks up drawable and anim
 * resource ids by name in the app's own package.
 */
package com.baidu.haotian.sso.utils;

import android.content.Context;

/**
 * Helpers of the login page: sizes and resources by name.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * The layout sentinels -1 (match parent) and -2 (wrap content) are kept as they are.
     */
    public static int dp2px(Context context, float dp) {
        if (dp == -1 || dp == -2) {
            return (int) dp;
        }
        // Other values are rounded: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Rounds the same way: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getAnimId(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
