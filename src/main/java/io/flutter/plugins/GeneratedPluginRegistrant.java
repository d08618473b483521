/*
 * Registers six plugins on a FlutterEngine. Four are added directly to the engine's plugin
 * registry, and two are registered through a ShimPluginRegistry by calling their static
 * registerWith with a registrar.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

/**
 * Joins the project's plugins to every engine: the engine calls registerWith when it is made.
 */
@Keep
public final class GeneratedPluginRegistrant {
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        // The shim adapts the engine to the older Registrar API; each registrar below is keyed by
        // its plugin's class name.
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(flutterEngine);
        flutterEngine.getPlugins().add(new com.lanvevik.plugin.adapter.AdapterPlugin());
        flutterEngine.getPlugins().add(new com.lanvevik.plugin.hicar_plugin.HicarPlugin());
        flutterEngine.getPlugins().add(new com.lanvevik.plugin.map.MapPlugin());
        flutterEngine.getPlugins().add(new com.lanvevik.plugin.baidu_pnvs_plugin.BaiduPnvsPlugin());
        com.lanvevik.plugin.device.DevicePlugin.registerWith(shimPluginRegistry.registrarFor("com.lanvevik.plugin.device.DevicePlugin"));
        com.lanvevik.plugin.ocr_plugin.OcrPlugin.registerWith(shimPluginRegistry.registrarFor("com.lanvevik.plugin.ocr_plugin.OcrPlugin"));
    }
}
