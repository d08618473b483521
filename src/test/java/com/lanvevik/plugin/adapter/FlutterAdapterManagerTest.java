/*
 * Robolectric tests of the FlutterAdapterManager lifecycle and its engine binding. onCreate with a
 * host and a BuildEnv ordinal sets up the adapters, registers the event receiver and starts the
 * main engine with the plugin attached; onDestroy undoes all of that. The last test drives
 * FlutterEngineManager directly, showing when a bind returns the pre-warmed main engine, when it
 * makes a new one, and which engines an unbind destroys. tearDown calls onDestroy after every test
 * so the singleton starts empty again.
 */
package com.lanvevik.plugin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


import com.lanvevik.plugin.adapter.config.BuildEnv;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterAdapterManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FlutterAdapterManager manager = FlutterAdapterManager.getInstance();

    @After
    public void tearDown() {
        manager.onDestroy(app);
    }

    private List<BroadcastReceiver> receivers() {
        List<BroadcastReceiver> receivers = new ArrayList<>();
        // Robolectric's list of receivers registered on the application, reduced to the receivers
        // themselves.
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            receivers.add(wrapper.broadcastReceiver);
        }
        return receivers;
    }

    @Test
    public void onCreateStartsAdaptersAndEngineAndOnDestroyReleasesThem() {
        manager.onCreate(app, new TestHost(), BuildEnv.PRO.ordinal());

        assertNotNull(manager.getTokenAdapter());
        assertNotNull(manager.getProjectConfigAdapter());
        assertNotNull(manager.getThemeAdapter());
        assertNotNull(manager.getPresentationAdapter());
        assertNotNull(manager.getLaunchMgrAdapter());
        assertNotNull(manager.getBiometricsAdapter());
        assertTrue(receivers().contains(manager.getEventReceiver()));
        // only this app and the system may send its events
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            // Other receivers may carry any flags; the check applies only to the manager's own.
            assertTrue(wrapper.broadcastReceiver != manager.getEventReceiver() || (wrapper.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
        }
        FlutterEngine engine = TestHost.mainEngine();
        // The adapter plugin is attached to the main engine.
        assertTrue(engine.getPlugins().get(AdapterPlugin.class) instanceof AdapterPlugin);
        // The main engine was given an initial route and its Dart code is running.
        assertEquals("setInitialRoute", engine.getDartExecutor().sentToDart("flutter/navigation").get(0).method);
        assertTrue(engine.getDartExecutor().isExecutingDart());
        assertTrue(FlutterAdapterManager.isMainProcess(app));

        // Kept before onDestroy, because the getter returns null afterwards.
        BroadcastReceiver eventReceiver = manager.getEventReceiver();
        manager.onDestroy(app);
        assertNull(manager.getTokenAdapter());
        assertNull(manager.getEventReceiver());
        assertFalse(receivers().contains(eventReceiver));
        // onDestroy destroys the main engine and clears it, so mainEngine gives null.
        assertTrue(engine.isDestroyed());
        assertNull(TestHost.mainEngine());
    }

    @Test
    public void configRepliesCarryTheHostJsonWithTheEnvName() throws Exception {
        manager.onCreate(app, new TestHost(), BuildEnv.PRO.ordinal());

        JSONObject config = new JSONObject((String) TestHost.call("getProjectConfig", null).value);
        // The reply adds the env name, PRO for the ordinal passed, to the host's own config JSON.
        assertEquals("PRO", config.getString("currentEnv"));
        assertEquals("ftp://host", config.getString("ftpUrl"));
        // The theme config is passed through as the host's raw string.
        assertEquals("{\"primaryColor\":42}", TestHost.call("getThemeConfig", null).value);
    }

    @Test
    public void adapterCallsBeforeOnCreateAnswerAdapterIsNull() {
        // A null host and ordinal 0; the channel still answers calls on a new engine.
        manager.onCreate(app, null, 0);
        FlutterEngine engine = new FlutterEngine(app);
        DartExecutor.Reply reply = engine.getDartExecutor().callFromDart(TestHost.CHANNEL, "getProjectConfig", null);
        // A known method with no adapter answers ERROR_ADAPTER_IS_NULL, while an unknown method is
        // NOT_IMPLEMENTED.
        assertEquals("ERROR_ADAPTER_IS_NULL", reply.errorCode);
        assertEquals(DartExecutor.Status.NOT_IMPLEMENTED,
                engine.getDartExecutor().callFromDart(TestHost.CHANNEL, "noSuchMethod", null).status);
    }

    @Test
    public void readyEngineIsReusedAndBusyOneMakesTheManagerCreateAnother() throws Exception {
        manager.onCreate(app, new TestHost(), BuildEnv.UAT.ordinal());
        FlutterEngineManager engines = manager.getFlutterEngineManager();
        // The route travels as JSON in the "param" extra.
        Intent route = new Intent().putExtra("param", "{\"routeName\":\"/pay\"}");

        // still CREATING: a new, non-persistent engine with the route as its initial route
        FlutterEngineManager.BindFlutterInfo fresh = engines.startBindEngineWithIntent(app, false, route, null);
        // While the main engine is still starting, the bind returns a different engine, whose
        // initial route carries the routeName.
        assertNotSame(TestHost.mainEngine(), fresh.engine.flutterEngine);
        assertEquals("/pay", new JSONObject((String) fresh.engine.flutterEngine.getDartExecutor()
                .sentToDart("flutter/navigation").get(0).arguments).getString("routeName"));
        // Unbinding that engine destroys it and removes its id from FlutterEngineCache.
        engines.unbindEngine(fresh.engine.id);
        assertTrue(fresh.engine.flutterEngine.isDestroyed());
        assertFalse(FlutterEngineCache.getInstance().contains(fresh.engine.id));

        // Dart reports readiness: the pre-warmed engine is bound from now on
        assertEquals(true, TestHost.call("onFlutterInitializeFinish", null).value);
        FlutterEngineManager.BindFlutterInfo warm = engines.startBindEngineWithIntent(app, route, null);
        assertSame(TestHost.mainEngine(), warm.engine.flutterEngine);
        // The returned intent names the cached main engine and carries the method onCreate.
        assertEquals(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID, warm.intent.getStringExtra("cached_engine_id"));
        assertEquals("onCreate", warm.intent.getStringExtra("method"));
        engines.unbindEngine(warm.engine.id);
        // The main engine survives its unbind.
        assertFalse(TestHost.mainEngine().isDestroyed());

        // pages busy on it and on a second engine: a third engine is past the limit and goes with its page
        engines.bindFinish(engines.startBindEngineWithIntent(app, route, null).engine.id);
        FlutterEngineManager.BindFlutterInfo second = engines.startBindEngineWithIntent(app, route, null);
        engines.bindFinish(second.engine.id);
        FlutterEngineManager.BindFlutterInfo third = engines.startBindEngineWithIntent(app, route, null);
        engines.bindFinish(third.engine.id);
        engines.unbindEngine(FlutterEngineManager.DEFAULT_FLUTTER_ENGINE_ID);
        // A further bind and unbind after the main engine is freed still leave the main engine
        // alive.
        engines.unbindEngine(engines.startBindEngineWithIntent(app, route, null).engine.id);
        assertFalse(TestHost.mainEngine().isDestroyed());
        engines.unbindEngine(third.engine.id);
        assertTrue(third.engine.flutterEngine.isDestroyed());
        engines.unbindEngine(second.engine.id);
        // The second engine, within the limit, outlives its unbind.
        assertFalse(second.engine.flutterEngine.isDestroyed());
    }
}
