/*
 * Builds one map platform view through the engine's platform views controller, as Dart would, and
 * gives tests the map view, its map and the method channel the view listens on. call sends a
 * method, waits for the reply and then for the main looper to go idle, so the effects of deferred
 * work are visible when it returns. sentMethods and lastSent read back what Java sent to Dart on
 * that channel.
 */
package com.lanvevik.plugin.map;

import android.app.Activity;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.lanvevik.plugin.adapter.TestHost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An engine made by the project's code, with a map view that Dart created in an activity. */
class MapHarness {
    static final String VIEW_TYPE = "com.lanvevik.api.map.map_widget";
    /**
     * Default view options, with the target at 22.54, 113.95 in BD09LL at zoom 12; MapSearchTest
     * flips openSearchCenterPoi by text replacement, so the exact text false must stay.
     */
    static final String OPTIONS = "{\"logoPosition\":\"LeftTop\",\"mapType\":1,\"openSearchCenterPoi\":false,"
            + "\"zoomGesturesEnabled\":true,\"mapStatus\":{\"zoom\":12,\"target\":" + point(22.54, 113.95, "BD09LL") + "}}";
    final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    final DartExecutor dart = engine.getDartExecutor();
    final Activity activity = Robolectric.setupActivity(Activity.class);
    final PlatformView view;
    final String channel;

    MapHarness(String options) {
        // View id 3 must match the suffix of the channel name below; both are fixed, so two
        // harnesses share an id and a channel name but run on separate engines.
        view = engine.getPlatformViewsController().createForDart(activity, VIEW_TYPE, 3, options);
        channel = "com.lanvevik.api.map/mapview_3";
    }

    /**
     * Builds the JSON point the channel expects, with doubles printed in Java's default form, so
     * 22.54 stays 22.54.
     */
    static String point(double lat, double lng, String coordType) {
        return "{\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"coordType\":\"" + coordType + "\"}";
    }

    TextureMapView mapView() {
        // The platform view's root is a FrameLayout whose first child is the map view; this cast
        // fails if that layout changes.
        return (TextureMapView) ((FrameLayout) view.getView()).getChildAt(0);
    }

    BaiduMap map() {
        return mapView().getMap();
    }

    /** Dart calls the view's channel; the reply is awaited (searches answer later). */
    DartExecutor.Reply call(String method, Object arguments) {
        // Waits for the reply first and then until the main looper is idle, so work the handler
        // queued, such as search callbacks, has run before the caller asserts.
        DartExecutor.Reply reply = TestHost.await(dart.callFromDart(channel, method, arguments));
        TestHost.waitFor(() -> false == hasPendingWork());
        return reply;
    }

    private boolean hasPendingWork() {
        return !org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle();
    }

    /** The methods Java sent to Dart on the view's channel. */
    List<String> sentMethods() {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : dart.sentToDart(channel)) {
            methods.add(call.method);
        }
        return methods;
    }

    /**
     * Scans every call sent on the channel and keeps the last match, or returns null when the
     * method was never sent.
     */
    MethodCall lastSent(String method) {
        MethodCall last = null;
        for (MethodCall call : dart.sentToDart(channel)) {
            if (call.method.equals(method)) {
                last = call;
            }
        }
        return last;
    }
}
