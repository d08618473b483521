/*
 * Builds map platform views for Flutter, decoding creation params with the standard codec and
 * keeping every view it creates so onDestroy can destroy them together.
 */
package com.lanvevik.plugin.map;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.ArrayList;
import java.util.List;

public class MapPlatformViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    /**
     * Views made by create, kept until onDestroy calls each one's onDestroy and empties the list.
     */
    List<MapPlatformView> mapPlatformViewList = new ArrayList<>();

    public MapPlatformViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        Log.e("cc_flutter", "MapPlatformViewFactory:MapPlatformViewFactory()");
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Log.e("cc_flutter", "MapPlatformViewFactory:create(" + id + "," + args + ")");
        // The creation argument is cast to String, so Dart must pass a string or null; the view
        // also receives the factory's messenger and its view id.
        MapPlatformView mapPlatformView = new MapPlatformView(context, messenger, id, (String) args);
        mapPlatformViewList.add(mapPlatformView);
        return mapPlatformView;
    }

    public void onDestroy() {
        Log.e("cc_flutter", "MapPlatformViewFactory:onDestroy()");
        if (mapPlatformViewList.size() > 0) {
            for (MapPlatformView mapPlatformView : mapPlatformViewList) {
                if (mapPlatformView != null) {
                    mapPlatformView.onDestroy();
                }
            }
            mapPlatformViewList.clear();
        }
    }
}
