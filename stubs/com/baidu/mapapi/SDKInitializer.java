// Stand-in for the Baidu map SDK (no registry serves it): initialisation keeps the application context and the coordinate type that points are given in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setCoordType(CoordType type) {
        if (type != null) {
            coordType = type;
        }
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
