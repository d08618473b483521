// Stand-in for the Flutter embedding: the loader of the Flutter native library and assets.
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {
    private static String appBundlePath;

    private FlutterMain() {
    }

    /**
     * Loads no native library, unlike Flutter.
     */
    public static void startInitialization(Context applicationContext) {
        appBundlePath = applicationContext.getApplicationInfo().dataDir + "/app_flutter/flutter_assets";
    }

    public static String findAppBundlePath() {
        return appBundlePath;
    }
}
