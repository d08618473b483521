// Stand-in for the Flutter embedding: the v1 plugin registrar interfaces.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterNativeView;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    /**
     * Flutter's Registrar also offers textures, asset lookup and activity-result listeners, which
     * this stub leaves out.
     */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();

        Registrar addViewDestroyListener(ViewDestroyListener listener);
    }

    interface ViewDestroyListener {
        boolean onViewDestroy(FlutterNativeView view);
    }
}
