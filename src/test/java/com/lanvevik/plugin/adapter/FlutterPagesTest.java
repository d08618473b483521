/*
 * Exercises the three ways a Flutter page is hosted: an activity, a fragment, and a view added to
 * an ordinary activity. Each test checks which route events reach Dart and which engine the page
 * binds and then gives back. Every test starts the shared adapter manager with a TestHost in the
 * UAT environment and destroys it afterwards. Most tests first let Dart report
 * "onFlutterInitializeFinish"; after that, pages bind the pre-warmed main engine and receive their
 * route as navigator events. Without it, a page gets an engine of its own and receives its route
 * as the initial route instead. Routes travel as JSON in the "param" extra, and navigatorEvents
 * reads back what Dart received.
 */
package com.lanvevik.plugin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.activity.TransparentQing2FlutterActivity;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.fragment.BaseFlutterFragment;
import com.lanvevik.plugin.adapter.fragment.BaseFlutterFragmentBuilder;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationLifeCircles;

import io.flutter.embedding.android.Qing2FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FlutterAdapterManager manager = FlutterAdapterManager.getInstance();

    @Before
    public void setUp() {
        // The environment is passed as its position in the BuildEnv enum, not as the enum value
        // itself.
        manager.onCreate(app, new TestHost(), BuildEnv.UAT.ordinal());
    }

    @After
    public void tearDown() {
        // The manager is a shared singleton, so each test undoes its own onCreate here before the
        // next test's setUp runs.
        manager.onDestroy(app);
    }

    /**
     * Builds the intent every page reads: the shared action plus a "param" extra holding JSON. For
     * example, route("/bill") carries {"routeName":"/bill"}. The name is pasted in unescaped, so
     * it must not contain quotes.
     */
    private static Intent route(String routeName) {
        return new Intent(BaseFlutterActivity.QING2_FLUTTER_ACTION).putExtra("param", "{\"routeName\":\"" + routeName + "\"}");
    }

    /** The navigator events (method, route name) that Dart got on an engine. */
    private static List<String> navigatorEvents(FlutterEngine engine) throws Exception {
        List<String> events = new ArrayList<>();
        // Scans every call Java sent to Dart on the adapter channel, in order; each call carries a
        // JSON string as its arguments.
        for (MethodCall call : engine.getDartExecutor().sentToDart(TestHost.CHANNEL)) {
            JSONObject event = new JSONObject((String) call.arguments);
            // Only onEventReceived calls with the navigator action count; other events on the same
            // channel are skipped.
            if (call.method.equals("onEventReceived") && event.getString("action").equals("com.lanvevik.qingcloud.flutter.navigator")) {
                JSONObject extras = event.getJSONObject("extras");
                // The route extra is itself JSON inside a string, so it is parsed a second time. A
                // push of /bill/detail becomes "push /bill/detail".
                events.add(extras.getString("method") + " " + new JSONObject(extras.getString("route")).getString("routeName"));
            }
        }
        return events;
    }

    @Test
    public void activityOnAWarmEngineGetsItsRouteAsEventsAndReleasesTheEngine() throws Exception {
        // Dart reporting that initialization finished is what lets pages bind the main engine;
        // without it, a page binds a new engine, as activityOnANewEngineGetsItsRouteAsInitialRoute
        // shows.
        TestHost.call("onFlutterInitializeFinish", null);
        List<String> lifecycle = new ArrayList<>();
        // Records each lifecycle callback except focus changes, so their order can be compared
        // with the activity's own.
        manager.addFlutterActivityListener(new BaseFlutterActivity.Listener() {
            public void onCreate(BaseFlutterActivity a) { lifecycle.add("create"); }
            public void onResume(BaseFlutterActivity a) { lifecycle.add("resume"); }
            public void onStart(BaseFlutterActivity a) { lifecycle.add("start"); }
            public void onStop(BaseFlutterActivity a) { lifecycle.add("stop"); }
            public void onDestroy(BaseFlutterActivity a) { lifecycle.add("destroy"); }
            public void onPause(BaseFlutterActivity a) { lifecycle.add("pause"); }
            public void onPostResume(BaseFlutterActivity a) { lifecycle.add("postResume"); }
            public void onWindowFocusChanged(BaseFlutterActivity a, boolean hasFocus) { }
        });

        // setup() drives the page up to visible; the id of the engine it bound is then found in
        // its own intent under cached_engine_id.
        ActivityController<Qing2FlutterActivity> page = Robolectric.buildActivity(Qing2FlutterActivity.class, route("/bill")).setup();
        assertEquals(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID, page.get().getIntent().getStringExtra("cached_engine_id"));
        // A new intent on a live page goes to Dart as a push on the same engine rather than
        // opening another page.
        page.newIntent(route("/bill/detail"));
        // The first route arrives as onCreate and later ones as push, both on the main engine.
        assertEquals("[onCreate /bill, push /bill/detail]", navigatorEvents(TestHost.mainEngine()).toString());

        page.pause().stop().destroy();
        assertEquals("[create, start, resume, postResume, pause, stop, destroy]", lifecycle.toString());
        // Binding again for another route returns the main engine itself, which shows the
        // destroyed page no longer holds it.
        FlutterEngineManager.BindFlutterInfo again = manager.getFlutterEngineManager().startBindEngineWithIntent(app, route("/"), null);
        assertSame(TestHost.mainEngine(), again.engine.flutterEngine);
    }

    /** A page of the host's that brings no splash of its own, in an app with no launch splash. */
    public static class PlainPage extends BaseFlutterActivity {
        @Override
        public View prepareSplashView(Context context, Bundle savedInstanceState) {
            return null;
        }
    }

    @Test
    public void pageWithoutAnySplashStillOpens() throws Exception {
        TestHost.call("onFlutterInitializeFinish", null);
        // Even with no splash view at all, setup still sends the route to Dart.
        ActivityController<PlainPage> page = Robolectric.buildActivity(PlainPage.class, route("/plain")).setup();
        assertEquals("[onCreate /plain]", navigatorEvents(TestHost.mainEngine()).toString());
        // The page stays open rather than finishing for lack of a splash.
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void activityOnANewEngineGetsItsRouteAsInitialRoute() throws Exception {
        // Dart never reports initialization here, so this page is given a new engine, cached under
        // the id placed in its intent.
        ActivityController<TransparentQing2FlutterActivity> page =
                Robolectric.buildActivity(TransparentQing2FlutterActivity.class, route("/scan")).setup();
        String engineId = page.get().getIntent().getStringExtra("cached_engine_id");
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        assertNotSame(TestHost.mainEngine(), engine);
        // This activity type also marks its intent with a transparent background mode.
        assertEquals("transparent", page.get().getIntent().getStringExtra("background_mode"));
        // On a fresh engine, the route goes out as the first call on flutter/navigation, and no
        // navigator events are sent on the adapter channel.
        MethodCall initial = engine.getDartExecutor().sentToDart("flutter/navigation").get(0);
        assertEquals("/scan", new JSONObject((String) initial.arguments).getString("routeName"));
        assertTrue(navigatorEvents(engine).isEmpty());
        // The engine is attached to the page while the page lives and is detached once the page is
        // destroyed.
        assertSame(page.get(), engine.getAttachedActivity());
        page.pause().stop().destroy();
        assertNull(engine.getAttachedActivity());
    }

    @Test
    public void fragmentSendsItsRouteWhenItsViewIsCreated() throws Exception {
        TestHost.call("onFlutterInitializeFinish", null);
        // A plain FragmentActivity hosts the fragment; commitNow creates the fragment's view
        // synchronously, so its route has reached Dart before the assertions run.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFlutterFragment fragment = new BaseFlutterFragmentBuilder(route("/coupons"), host).build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertSame(TestHost.mainEngine(), fragment.getFlutterEngine());
        // onNewIntent on the fragment pushes the new route, just as an activity does.
        fragment.onNewIntent(route("/coupons/1"));
        assertEquals("[onCreate /coupons, push /coupons/1]", navigatorEvents(TestHost.mainEngine()).toString());

        // Removing the fragment gives the main engine back, so a later bind returns it again.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertSame(TestHost.mainEngine(),
                manager.getFlutterEngineManager().startBindEngineWithIntent(app, route("/"), null).engine.flutterEngine);
    }

    @Test
    public void viewFollowsItsWindowAndIsRemovedFromDart() throws Exception {
        TestHost.call("onFlutterInitializeFinish", null);
        // A plain Activity with no Flutter lifecycle of its own, so the view has to follow its
        // window by itself.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Qing2FlutterView view = new Qing2FlutterView(route("/card"), activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Adding the view to the content frame puts it in a window; only after that do the
        // assertions expect the onCreate event and the engine attached to this activity.
        content.addView(view);
        assertEquals("[onCreate /card]", navigatorEvents(TestHost.mainEngine()).toString());
        assertSame(activity, TestHost.mainEngine().getAttachedActivity());

        // Dart asks on the view channel to remove the view. The call succeeds, the view leaves the
        // frame, the engine is detached, and the main engine can be bound again.
        DartExecutor.Reply removed = TestHost.mainEngine().getDartExecutor().callFromDart("com.lanvevik.plugin.qing2_flutter_view", "removeFlutterView", null);
        assertEquals(DartExecutor.Status.SUCCESS, removed.status);
        assertEquals(0, content.getChildCount());
        assertNull(TestHost.mainEngine().getAttachedActivity());
        assertSame(TestHost.mainEngine(),
                manager.getFlutterEngineManager().startBindEngineWithIntent(app, route("/"), null).engine.flutterEngine);

        // the same view rebuilt follows its next window once
        List<String> lifecycle = new ArrayList<>();
        // The view is rebuilt before the listener is added; the listener then sees start when the
        // view is attached and destroy when it is removed, one of each.
        view.getFlutterView();
        view.addFlutterPresentationLifeCircles(new FlutterPresentationLifeCircles() {
            public void onCreate(Context ctx, Intent intent) { }
            public void onNewIntent(Intent intent) { }
            public void onStart() { lifecycle.add("start"); }
            public void onResume() { }
            public void onPostResume() { }
            public void onPause() { }
            public void onStop() { }
            public void onDestroy() { lifecycle.add("destroy"); }
        });
        content.addView(view);
        content.removeView(view);
        assertEquals("[start, destroy]", lifecycle.toString());

        // back: to Flutter, or with exitActivityOnBack out of the activity
        Qing2FlutterView second = new Qing2FlutterView(route("/card"), activity);
        content.addView(second);
        // A back key-up on a view without exitActivityOnBack goes to Flutter as popRoute, and the
        // activity stays open.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("popRoute", lastNavigation(TestHost.mainEngine()));
        assertFalse(activity.isFinishing());
        // With exitActivityOnBack set, the same key finishes the activity instead; the main looper
        // is idled before the finish and the view's removal are checked.
        second.setExitActivityOnBack(true);
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void viewRebuiltAfterItsEngineWasDestroyedBindsAnotherOne() throws Exception {
        // Initialization is never reported here, so the main engine is not yet usable by views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The main engine is still starting, so each view gets an engine of its own, and the
        // second one is over the limit and not kept.
        new Qing2FlutterView(route("/card"), activity);
        Thread.sleep(2); // engine ids are creation times in milliseconds
        Qing2FlutterView view = new Qing2FlutterView(route("/card"), activity);
        // This is the id of the engine this view bound first.
        String firstEngine = view.getCachedEngineId();
        content.addView(view);
        content.removeView(view);
        // Once the view leaves its window, that engine is no longer in the cache.
        assertFalse(FlutterEngineCache.getInstance().contains(firstEngine));

        // Adding the rebuilt view binds a new engine under a new id, attached to the same
        // activity.
        content.addView(view.getFlutterView());
        assertNotEquals(firstEngine, view.getCachedEngineId());
        assertSame(activity, FlutterEngineCache.getInstance().get(view.getCachedEngineId()).getAttachedActivity());
    }

    /**
     * Returns the method name of the latest call on flutter/navigation; if none was sent, get(-1)
     * throws.
     */
    private static String lastNavigation(FlutterEngine engine) {
        List<MethodCall> calls = engine.getDartExecutor().sentToDart("flutter/navigation");
        return calls.get(calls.size() - 1).method;
    }
}
