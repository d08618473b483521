/*
 * Drives a host app through the Flutter module under Robolectric. The SDK is started with
 * ExampleHost, and three channel methods are played as calls from the Dart side on the cached
 * engine, with each answer printed. A page is then built from an intent carrying a route, and each
 * call recorded as sent to Dart on the channel is printed. The activity and then the SDK are torn
 * down.
 */
package com.lanvevik.example;

import android.app.Application;
import android.content.Intent;

import com.lanvevik.plugin.adapter.FlutterEngineManager;
import com.lanvevik.plugin.adapter.Qing2FlutterActivity;
import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.qingpay.adapter.LanvevikQingPaySDK;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The example: a host app starts the Flutter module under Robolectric, plays the Dart side on the
 * pre-warmed engine, then opens a Flutter page. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
    private static final String CHANNEL = "com.lanvevik.plugin.adapter_plugin";

    /** The host app's side of the Flutter module. */
    static class ExampleHost extends AbstractFlutterHostAdapter {
        @Override
        public String getProjectConfig() {
            return "{\"ftpUrl\":\"ftp://example.host\",\"bundleVersion\":\"2.1\"}";
        }

        @Override
        public String getThemeConfig() {
            return "{\"primaryColor\":-16776961}";
        }

        @Override
        public Observable<String> getLoginInfo() {
            return Observable.just("{\"token\":\"example-token\",\"userId\":\"u-1\"}");
        }
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // This must come before the lookup below, which expects the cache to hold an engine under
        // the default id; a null there fails at getDartExecutor.
        LanvevikQingPaySDK.onCreate(app, new ExampleHost());
        FlutterEngine engine = FlutterEngineCache.getInstance().get(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID);
        DartExecutor dart = engine.getDartExecutor();

        // Each name goes out as a Dart-side call on CHANNEL with null arguments, in this order, so
        // onFlutterInitializeFinish comes before the two config reads.
        for (String method : new String[]{"onFlutterInitializeFinish", "getProjectConfig", "getThemeConfig"}) {
            System.out.println(method + " -> " + dart.callFromDart(CHANNEL, method, null));
        }

        Intent page = new Intent(app, Qing2FlutterActivity.class)
                .setAction(BaseFlutterActivity.QING2_FLUTTER_ACTION)
                .putExtra("param", "{\"routeName\":\"/wallet\"}");
        // setup() takes the page through its start-up lifecycle with the intent, whose action and
        // param extra carry the route.
        ActivityController<Qing2FlutterActivity> activity = Robolectric.buildActivity(Qing2FlutterActivity.class, page).setup();
        // Prints each MethodCall recorded as sent to Dart on CHANNEL by this point, with its
        // method and arguments.
        for (MethodCall call : dart.sentToDart(CHANNEL)) {
            System.out.println("sent to Dart: " + call.method + " " + call.arguments);
        }
        // The page is paused, stopped and destroyed before the SDK's onDestroy, the reverse of the
        // order they were started.
        activity.pause().stop().destroy();
        LanvevikQingPaySDK.onDestroy(app);
    }
}
