/*
 * Robolectric tests that play the Dart side of the adapter method channel against the
 * FlutterAdapterManager singleton. TestHost.call sends a method on TestHost.CHANNEL and returns a
 * DartExecutor.Reply, which may still be pending until TestHost.await, and sentToDart lists what
 * the native side pushed back to an engine. Each test may register feature adapters on the
 * manager, then start runs onCreate with a host adapter, and the asserts look at a reply's status,
 * value or errorCode. tearDown calls onDestroy so the next test's onCreate begins on a released
 * manager.
 */
package com.lanvevik.plugin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvevik.plugin.adapter.biometrics.AdapterVoiceprintResult;
import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.device.DeviceResponseCallback;
import com.lanvevik.plugin.adapter.device.FlutterDeviceMgrAdapter;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.plugin.adapter.navi.AdapterNaviPoiBean;
import com.lanvevik.plugin.adapter.navi.FlutterNaviMgrAdapter;
import com.lanvevik.plugin.adapter.navi.NaviCallback;
import com.lanvevik.plugin.adapter.permission.FlutterPermissionMgrAdapter;
import com.lanvevik.plugin.adapter.permission.PermissionCallback;
import com.lanvevik.plugin.adapter.vehicle.AdapterCanbusVehicleInfo;
import com.lanvevik.plugin.adapter.vehicle.AdapterVehicleInfo;
import com.lanvevik.plugin.adapter.vehicle.FlutterVehicleMgrAdapter;
import com.lanvevik.plugin.adapter.vehicle.VehicleMgrCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FlutterAdapterManager manager = FlutterAdapterManager.getInstance();
    /**
     * Shared host; the tests read its records (tokenRefreshes, loginPages, routes) and flip
     * answerLoginAtOnce.
     */
    private final TestHost host = new TestHost();
    /**
     * Filled by the navigation adapter of navigationCallsPassTheJsonPointToTheHost, one entry for
     * each call that reached it.
     */
    private final List<String> naviCalls = new ArrayList<>();

    @After
    public void tearDown() {
        manager.onDestroy(app);
    }

    private void start(AbstractFlutterHostAdapter hostAdapter) {
        // The environment goes in as the BuildEnv ordinal, UAT here.
        manager.onCreate(app, hostAdapter, BuildEnv.UAT.ordinal());
    }

    private static String reply(String method, Object arguments) {
        // Waits out a pending reply, then fails with the reply's own text unless it succeeded.
        DartExecutor.Reply reply = TestHost.await(TestHost.call(method, arguments));
        assertEquals(reply.toString(), DartExecutor.Status.SUCCESS, reply.status);
        // String.valueOf turns a null result into "null", which is how the launch and broadcast
        // tests check a reply that carries no value.
        return String.valueOf(reply.value);
    }

    private static List<MethodCall> sent(FlutterEngine engine, String method) {
        List<MethodCall> calls = new ArrayList<>();
        // Keeps, in sending order, only the calls of the given method pushed to this engine on the
        // adapter channel.
        for (MethodCall call : engine.getDartExecutor().sentToDart(TestHost.CHANNEL)) {
            if (call.method.equals(method)) {
                calls.add(call);
            }
        }
        return calls;
    }

    @Test
    public void tokenCallsReplyWithTheHostsLoginInfo() throws Exception {
        start(host);
        // getToken answers with the host's login info as a JSON string.
        assertEquals("t-1", new JSONObject(reply("getToken", null)).getString("token"));
        JSONObject user = new JSONObject(reply("getUserInfo", null));
        assertEquals("Ann", user.getString("nickName"));
        // The user JSON leaves the "secret" key out entirely; isNull alone would also pass for an
        // explicit null, hence the has check.
        assertTrue(user.isNull("secret") && !user.has("secret"));

        // Neither reply is complete yet; both wait for the next login-info change.
        DartExecutor.Reply refresh = TestHost.call("refreshToken", null);
        DartExecutor.Reply login = TestHost.call("launchLogin", null);
        // refreshToken has asked the host for one refresh.
        assertEquals(1, host.tokenRefreshes);
        // Made after start, so the check below shows that an engine created later also gets the
        // token change.
        FlutterEngine second = new FlutterEngine(app);

        // The host's new login info completes both pending replies with token t-2.
        host.onLoginInfoChanged("{\"token\":\"t-2\"}");
        for (DartExecutor.Reply reply : new DartExecutor.Reply[]{refresh, login}) {
            assertEquals("t-2", new JSONObject((String) TestHost.await(reply).value).getString("token"));
        }
        // onTokenChanged goes exactly once to each engine, the main one and the second.
        for (FlutterEngine engine : new FlutterEngine[]{TestHost.mainEngine(), second}) {
            assertEquals(1, sent(engine, "onTokenChanged").size());
        }
    }

    @Test
    public void loginCallersJoinOnePageAndAnAnswerInsideLaunchLoginPageIsKept() throws Exception {
        // a worker scheduler that runs nothing until told: subscriptions must not wait for it
        TestScheduler io = new TestScheduler();
        // Sends all io work to the test scheduler; RxJavaPlugins.reset in finally restores the
        // default even when an assert fails.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            start(host);
            DartExecutor.Reply first = TestHost.call("launchLogin", null);
            DartExecutor.Reply second = TestHost.call("launchLogin", null);
            // Runs the queued io work only now, after both callers are already waiting.
            io.triggerActions();
            // Both launchLogin callers share a single login page.
            assertEquals(1, host.loginPages);
            // One login-info change answers both waiting callers.
            host.onLoginInfoChanged("{\"token\":\"t-2\"}");
            assertEquals(DartExecutor.Status.SUCCESS, TestHost.await(first).status);
            assertEquals(DartExecutor.Status.SUCCESS, TestHost.await(second).status);

            // From here the host answers while its login page is still being launched.
            host.answerLoginAtOnce = true;
            DartExecutor.Reply third = TestHost.call("launchLogin", null);
            io.triggerActions();
            // That early answer, token t-1, still reaches the third caller rather than being
            // missed.
            assertEquals("t-1", new JSONObject((String) TestHost.await(third).value).getString("token"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void hostWithoutLoginSupportAnswersHostNotSupport() {
        // An anonymous adapter with no overrides acts as a host without login support.
        start(new AbstractFlutterHostAdapter() {
        });
        // getToken and getUserInfo fail at once, without await, while launchLogin ends in an error
        // only once awaited.
        assertEquals("host not support", TestHost.call("getToken", null).errorCode);
        assertEquals("host not support", TestHost.call("getUserInfo", null).errorCode);
        assertEquals(DartExecutor.Status.ERROR, TestHost.await(TestHost.call("launchLogin", null)).status);
    }

    @Test
    public void hostAdapterCallsAnswerAdapterIsNullWhenTheHostHasNone() {
        start(host);
        // Only the host is given and no feature adapter is set, so each of these methods fails
        // with ERROR_ADAPTER_IS_NULL; the method name is the assert message.
        for (String method : new String[]{"getVehicleInfoFromUser", "getVinFromQinglink", "getVehicleInfoFromCanbus",
                "getVehicleInfoFromCanbusRx", "getDeviceInfo", "getHostGateway", "checkLockScreenPermission",
                "showLockScreenPermissionGuide", "isNaviGuiding", "setNaviPresetDest", "addNaviCollectAddress",
                "addNaviWayPoints", "changeNaviDest"}) {
            assertEquals(method, "ERROR_ADAPTER_IS_NULL", TestHost.call(method, null).errorCode);
        }
    }

    @Test
    public void vehicleInfoComesFromTheHostsVehicleAdapter() throws Exception {
        // Set before start; the callback methods answer synchronously and the Observable overload
        // answers through Rx.
        manager.setVehicleMgrAdapter(new FlutterVehicleMgrAdapter() {
            @Override
            public void getVehicleInfoFromUser(VehicleMgrCallback<AdapterVehicleInfo> callback) {
                callback.onSuccess(new AdapterVehicleInfo().setVin("VIN-USER"));
            }

            @Override
            public void getVinFromQinglink(VehicleMgrCallback<AdapterVehicleInfo> callback) {
                callback.onFailed("NO_LINK", "not linked", null);
            }

            @Override
            public void getVehicleInfoFromCanbus(VehicleMgrCallback<AdapterCanbusVehicleInfo> callback) {
                callback.onSuccess(new AdapterCanbusVehicleInfo().setVehicleSpeed("60"));
            }

            @Override
            public Observable<AdapterCanbusVehicleInfo> getVehicleInfoFromCanbus() {
                return Observable.just(new AdapterCanbusVehicleInfo().setFuelPercent("80"));
            }

            @Override
            public void onAdapterCreate(Context context) {
            }

            @Override
            public void onAdapterDestroy(Context context) {
            }
        });
        start(host);
        // onSuccess data comes back as the bean serialised to JSON, so a setter's value appears
        // under its field name, e.g. vin.
        assertEquals("VIN-USER", new JSONObject(reply("getVehicleInfoFromUser", null)).getString("vin"));
        // The first argument of onFailed becomes the reply's errorCode.
        assertEquals("NO_LINK", TestHost.call("getVinFromQinglink", null).errorCode);
        assertEquals("60", new JSONObject(reply("getVehicleInfoFromCanbus", null)).getString("vehicleSpeed"));
        // The Rx channel method takes its value from the Observable overload, not from the
        // callback one.
        assertEquals("80", new JSONObject(reply("getVehicleInfoFromCanbusRx", null)).getString("fuelPercent"));
    }

    @Test
    public void deviceAndLockScreenPermissionComeFromTheHostsAdapters() {
        // getHostGatway is the adapter's own spelling; its int 3 reaches Dart and reply turns it
        // into "3".
        manager.setDeviceMgrAdapter(new FlutterDeviceMgrAdapter() {
            @Override
            public int getHostGatway() {
                return 3;
            }

            @Override
            public void getDeviceInfo(DeviceResponseCallback<String> response) {
                response.onSuccess("{\"deviceId\":\"d-1\"}");
            }

            @Override
            public void onAdapterCreate(Context context) {
            }

            @Override
            public void onAdapterDestroy(Context context) {
            }
        });
        List<String> guides = new ArrayList<>();
        manager.setPermissionMgrAdapter(new FlutterPermissionMgrAdapter() {
            @Override
            public void showLockScreenPermissionGuide(String message, PermissionCallback callback) {
                guides.add(message);
                callback.onResult(true);
            }

            @Override
            public boolean checkLockScreenPermission() {
                return false;
            }

            @Override
            public void onAdapterCreate(Context context) {
            }

            @Override
            public void onAdapterDestroy(Context context) {
            }
        });
        start(host);
        // The device info string is passed through as given, not re-encoded.
        assertEquals("{\"deviceId\":\"d-1\"}", reply("getDeviceInfo", null));
        assertEquals("3", reply("getHostGateway", null));
        assertEquals("false", reply("checkLockScreenPermission", null));
        // The "title" argument becomes the message handed to the guide, as the guides list shows.
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Allow on lock screen");
        // The guide callback's result, true, becomes the reply value.
        assertEquals("true", reply("showLockScreenPermissionGuide", args));
        assertEquals("[Allow on lock screen]", guides.toString());
    }

    @Test
    public void navigationCallsPassTheJsonPointToTheHost() {
        manager.setNaviMgrAdapter(new FlutterNaviMgrAdapter() {
            // Logs one line for each call that reaches it and reports success, so those replies
            // read "true".
            private void record(String call, AdapterNaviPoiBean poi, NaviCallback callback) {
                naviCalls.add(call + " " + poi.getName() + " " + poi.getLatitude() + " " + poi.getCoordType());
                callback.onResult(true);
            }

            @Override
            public void addWayPoints(AdapterNaviPoiBean poi, NaviCallback callback) {
                record("way", poi, callback);
            }

            @Override
            public void setPresetDest(AdapterNaviPoiBean poi, NaviCallback callback) {
                record("preset", poi, callback);
            }

            @Override
            public void changeNavDest(AdapterNaviPoiBean poi, NaviCallback callback) {
                record("change", poi, callback);
            }

            @Override
            public boolean isGuiding() {
                return true;
            }

            @Override
            public void addCollectAddress(AdapterNaviPoiBean poi, NaviCallback callback) {
                // The failure path, whose code FULL must come back as the errorCode.
                callback.onFailed("FULL", "too many", null);
            }

            @Override
            public void onAdapterCreate(Context context) {
            }

            @Override
            public void onAdapterDestroy(Context context) {
            }
        });
        start(host);
        // The point travels as a JSON string and is parsed into the bean; the logged lines show
        // that name, latitude and coordType survive.
        String poi = "{\"name\":\"Home\",\"latitude\":22.5,\"longitude\":113.9,\"coordType\":\"GCJ02\"}";
        assertEquals("true", reply("isNaviGuiding", null));
        assertEquals("true", reply("setNaviPresetDest", poi));
        assertEquals("true", reply("addNaviWayPoints", poi));
        assertEquals("true", reply("changeNaviDest", poi));
        // The failed call is not logged, so naviCalls holds only the three successful calls, in
        // call order.
        assertEquals("FULL", TestHost.call("addNaviCollectAddress", poi).errorCode);
        assertEquals("[preset Home 22.5 GCJ02, way Home 22.5 GCJ02, change Home 22.5 GCJ02]", naviCalls.toString());
        // A map in place of the JSON string ends in an error reply.
        assertEquals(DartExecutor.Status.ERROR, TestHost.call("setNaviPresetDest", new HashMap<>()).status);
    }

    @Test
    public void voiceprintRunsTheHostsRegisterOrVerify() throws Exception {
        start(host);
        // register and verify pick the host's flows; their results come back as JSON with result
        // and resultCode.
        assertEquals(true, new JSONObject(reply("voiceprint", "register")).getBoolean("result"));
        assertEquals(7, new JSONObject(reply("voiceprint", "verify")).getInt("resultCode"));
        // The argument "unknown" answers ERROR_UNKNOW_ARGUMENTS, and another unrecognised word
        // such as "sing" also ends as an error.
        assertEquals("ERROR_UNKNOW_ARGUMENTS", TestHost.call("voiceprint", "unknown").errorCode);
        assertEquals(DartExecutor.Status.ERROR, TestHost.call("voiceprint", "sing").status);
    }

    @Test
    public void aFailedVoiceprintFlowReachesDartAsAnError() {
        // Overrides only the register flow, so that it emits an error.
        start(new TestHost() {
            @Override
            public Observable<AdapterVoiceprintResult> voiceprintRegister() {
                return Observable.error(new IllegalStateException("microphone busy"));
            }
        });
        DartExecutor.Reply reply = TestHost.await(TestHost.call("voiceprint", "register"));
        assertEquals(DartExecutor.Status.ERROR, reply.status);
        // The Observable's error message reaches Dart as the reply's errorMessage.
        assertEquals("microphone busy", reply.errorMessage);
    }

    /**
     * Arguments for the launch and broadcast calls: an action, a route path and extras whose
     * "param" is a JSON string.
     */
    private static Map<String, Object> launchArgs(String action) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("param", "{\"id\":1}");
        Map<String, Object> args = new HashMap<>();
        args.put("action", action);
        args.put("routePath", "/order");
        args.put("extras", extras);
        return args;
    }

    @Test
    public void launchGoesToTheHostRouteOrElseStartsAnActivity() {
        start(host);
        // With TestHost the launch goes to the host's route handling, recorded as the route path
        // and the param string.
        assertEquals("null", reply("launch", launchArgs("com.example.OPEN")));
        assertEquals("[/order {\"id\":1}]", host.routes.toString());
        // Torn down here so the next start can put a different host in place.
        manager.onDestroy(app);

        // A host without route handling makes the manager start an activity instead, with the
        // action and the param extra from the arguments.
        start(new AbstractFlutterHostAdapter() {
        });
        assertEquals("null", reply("launch", launchArgs("com.example.OPEN")));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", started.getAction());
        assertEquals("{\"id\":1}", started.getStringExtra("param"));
    }

    @Test
    public void broadcastsCarryTheExtras() {
        start(host);
        List<Intent> local = new ArrayList<>();
        // Registered after start; the localBroadcast call must reach it through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("com.example.LOCAL"));

        assertEquals("null", reply("broadcast", launchArgs("com.example.GLOBAL")));
        assertEquals("null", reply("localBroadcast", launchArgs("com.example.LOCAL")));
        // LocalBroadcastManager hands intents to receivers through the main looper, so the looper
        // is idled before they are read.
        ShadowLooper.idleMainLooper();
        List<Intent> global = Shadows.shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the one just sent; other app broadcasts may come before
        // it.
        assertEquals("com.example.GLOBAL", global.get(global.size() - 1).getAction());
        assertEquals("{\"id\":1}", global.get(global.size() - 1).getStringExtra("param"));
        assertEquals("{\"id\":1}", local.get(0).getStringExtra("param"));
    }

    @Test
    public void eventsReachDartUnlessTheyAreForAnotherDisplay() throws Exception {
        start(host);
        // A notify broadcast and a theme change, each turned into one onEventReceived call on the
        // main engine, in that order.
        app.sendBroadcast(new Intent("com.lanvevik.qingcloud.flutter.notify").putExtra("msg", "hello"));
        host.onThemeChanged("{\"primaryColor\":7}");
        ShadowLooper.idleMainLooper();
        List<MethodCall> events = sent(TestHost.mainEngine(), "onEventReceived");
        assertEquals(2, events.size());
        // The notify intent's extras arrive under "extras", here msg.
        JSONObject notify = new JSONObject((String) events.get(0).arguments);
        assertEquals("hello", notify.getJSONObject("extras").getString("msg"));
        JSONObject theme = new JSONObject((String) events.get(1).arguments);
        // The theme event carries its own action and the raw theme JSON as the extra "theme".
        assertEquals("com.lanvevik.qingcloud.flutter.theme.changed", theme.getString("action"));
        assertEquals("{\"primaryColor\":7}", theme.getJSONObject("extras").getString("theme"));

        // the engine's page runs on display 2: an event for display 1 is not its own
        TestHost.call("onFlutterInitializeFinish", null);
        // After Dart has reported readiness above, this activity's page is created with
        // currentDisplayId 2.
        Robolectric.buildActivity(Qing2FlutterActivity.class, new Intent(BaseFlutterActivity.QING2_FLUTTER_ACTION)
                .putExtra("param", "{\"routeName\":\"/\"}").putExtra("currentDisplayId", 2)).setup();
        // Counts the events so far so that only the two broadcasts below are measured.
        int before = sent(TestHost.mainEngine(), "onEventReceived").size();
        app.sendBroadcast(new Intent("com.lanvevik.qingcloud.flutter.notify").putExtra("displayId", 1).putExtra("currentDisplayId", 1));
        app.sendBroadcast(new Intent("com.lanvevik.qingcloud.flutter.notify").putExtra("displayId", 2));
        ShadowLooper.idleMainLooper();
        events = sent(TestHost.mainEngine(), "onEventReceived");
        // Only the broadcast for display 2 got through.
        assertEquals(before + 1, events.size());
        assertEquals(2, new JSONObject((String) events.get(before).arguments).getJSONObject("extras").getInt("displayId"));
    }
}
