/*
 * Registers the map view factory under "com.lanvevik.api.map.map_widget", initializes the Baidu
 * map SDK with BD09 latitude/longitude coordinates, and brings up the location channel, under
 * either the current or the old embedding. On attach it creates its own LocationPlugin with the
 * same binding; on detach it tears that plugin down first and then destroys the views the factory
 * made.
 */
package com.lanvevik.plugin.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewFactory;

public class MapPlugin implements FlutterPlugin {
    /**
     * One per engine, so detaching an engine destroys only the map views made for it.
     */
    private MapPlatformViewFactory mapPlatformViewFactory;
    private FlutterPluginBinding flutterBinding;
    private LocationPlugin locationPlugin;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        Log.e("cc_flutter", "MapPlugin:onAttachedToEngine");
        flutterBinding = flutterPluginBinding;
        mapPlatformViewFactory = new MapPlatformViewFactory(flutterBinding.getBinaryMessenger());
        flutterBinding.getPlatformViewRegistry().registerViewFactory("com.lanvevik.api.map.map_widget", mapPlatformViewFactory);
        //初始化地图
        initMap(flutterBinding.getApplicationContext());
        // The guard keeps a second attach on this instance from creating another LocationPlugin
        // and LocationClient; detach nulls the field, so a later attach builds a new one.
        if (locationPlugin == null) {
            locationPlugin = new LocationPlugin();
            locationPlugin.onAttachedToEngine(flutterPluginBinding);
        }
    }

    // This static function is equivalent to onAttachedToEngine and supports
    // registration through the old Android embedding.
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Same setup as onAttachedToEngine, with the factory and LocationPlugin built from the
        // registrar's messenger and context.
        Log.e("cc_flutter", "MapPlugin:registerWith");
        PlatformViewFactory mapPlatformViewFactory = new MapPlatformViewFactory(registrar.messenger());
        registrar
                .platformViewRegistry()
                .registerViewFactory("com.lanvevik.api.map.map_widget", mapPlatformViewFactory);
        //初始化地图
        initMap(registrar.context());
        LocationPlugin.registerWith(registrar);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        Log.e("cc_flutter", "MapPlugin:onDetachedFromEngine");
        flutterBinding = null;
        if (locationPlugin != null) {
            locationPlugin.onDetachedFromEngine(binding);
            locationPlugin = null;
        }
        if (null != mapPlatformViewFactory) {
            mapPlatformViewFactory.onDestroy();
            mapPlatformViewFactory = null;
        }
    }

    /**
     * 初始化地图
     */
    private static void initMap(Context context) {
        // initialize runs before setCoordType, which then makes SDK coordinates BD09
        // latitude/longitude.
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
