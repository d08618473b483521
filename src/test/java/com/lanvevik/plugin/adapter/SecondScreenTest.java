/*
 * Checks the second-screen presentation path between Dart, the adapter and the host, with
 * PresentationHost recording what the host is asked. setUp starts the manager with that host,
 * takes its presentation adapter, and lets Dart report initialization, so pages bind the main
 * engine and events to Dart land on the adapter channel. The tests drive the path from three ends:
 * Java calls on the adapter, Dart calls on the presentation channel, and host callbacks. They then
 * compare the host's call log with the events Dart received.
 */
package com.lanvevik.plugin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lanvevik.plugin.adapter.activity.BaseFlutterActivity;
import com.lanvevik.plugin.adapter.config.BuildEnv;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationAdapter;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationEvents;

import io.flutter.embedding.engine.FlutterEngine;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {
    /**
     * The channel Dart uses for presentation calls; events from Java go out on the adapter channel
     * instead.
     */
    private static final String CHANNEL = "com.lanvevik.plugin.presentation_plugin";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh host for each test instance, so its call log starts empty.
     */
    private final PresentationHost host = new PresentationHost();
    private FlutterPresentationAdapter presentations;

    @Before
    public void setUp() {
        FlutterAdapterManager.getInstance().onCreate(app, host, BuildEnv.UAT.ordinal());
        presentations = FlutterAdapterManager.getInstance().getPresentationAdapter();
        TestHost.call("onFlutterInitializeFinish", null);
    }

    @After
    public void tearDown() {
        FlutterAdapterManager.getInstance().onDestroy(app);
    }

    private static Intent route(String routeName) {
        return new Intent(BaseFlutterActivity.QING2_FLUTTER_ACTION).putExtra("param", "{\"routeName\":\"" + routeName + "\"}");
    }

    /**
     * Turns every call on the adapter channel into "action detail": the action without its shared
     * prefix, then either the param extra or, for navigator events, the method and route name. For
     * example, "navigator push /cast/next". An event with neither throws a JSONException.
     */
    private static List<String> eventsToDart() throws Exception {
        List<String> events = new ArrayList<>();
        for (MethodCall call : TestHost.mainEngine().getDartExecutor().sentToDart(TestHost.CHANNEL)) {
            JSONObject event = new JSONObject((String) call.arguments);
            JSONObject extras = event.getJSONObject("extras");
            String detail = extras.has("param") ? extras.getString("param")
                    : extras.getString("method") + " " + new JSONObject(extras.getString("route")).getString("routeName");
            events.add(event.getString("action").replace("com.lanvevik.qingcloud.flutter.", "") + " " + detail);
        }
        return events;
    }

    @Test
    public void presentationIsLaunchedOnceShownAgainWithTheNewRouteAndForgottenOnDismiss() throws Exception {
        // Launching is asynchronous: the presentation exists only once the main looper has run the
        // host's callable.
        presentations.launchPresentation(route("/cast"));
        TestHost.waitFor(() -> host.shown != null);
        Qing2FlutterPresentation shown = host.shown;
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        // A second launch while a presentation is shown does not ask the host to launch again; it
        // calls onShowPresentation and pushes the new route to Dart.
        presentations.launchPresentation(route("/cast/next"));
        assertEquals("[launchPresentation, onShowPresentation]", host.calls.toString());
        assertEquals("[navigator onCreate /cast, navigator push /cast/next]", eventsToDart().toString());

        // Dismissing asks the host to dismiss, and the next launch goes back to
        // launchPresentation, which creates a new presentation.
        presentations.dismissPresentation();
        assertEquals("dismissPresentation", host.calls.get(2));
        presentations.launchPresentation(route("/cast"));
        // waitFor returns quietly after five seconds even if the condition never held, so the
        // assertions after it are the real check.
        TestHost.waitFor(() -> host.shown != shown);
        assertEquals("launchPresentation", host.calls.get(3));
        assertTrue(host.shown != shown);
    }

    @Test
    public void dartDrivesTheSecondScreenThroughTheHost() {
        // The page's hashCode is the prefix the adapter puts on this page's no-wakeup elements.
        Qing2FlutterActivity activity = Robolectric.buildActivity(Qing2FlutterActivity.class, route("/")).setup().get();
        String hash = String.valueOf(activity.hashCode());
        DartExecutor dart = TestHost.mainEngine().getDartExecutor();
        Map<String, Object> elements = new HashMap<>();
        elements.put("close", "close");
        Map<String, Object> visible = new HashMap<>();
        visible.put("visible", false);
        Map<String, Object> text = new HashMap<>();
        text.put("text", "Paid");
        text.put("imeTag", "amount");

        // isCasting is false because no presentation was launched; the status bar answer is false
        // without any host call being logged.
        assertEquals(false, dart.callFromDart(CHANNEL, "isCasting", null).value);
        assertEquals(true, dart.callFromDart(CHANNEL, "isMenuBarVisible", null).value);
        assertEquals(false, dart.callFromDart(CHANNEL, "isStatusBarVisible", null).value);
        // setUIControlElements logs the elements as given, while setNoWakeupUIControlElements
        // prefixes each value with the page's hashCode, as the expected log shows.
        for (String method : new String[]{"setUIControlElements", "setNoWakeupUIControlElements"}) {
            assertEquals(true, dart.callFromDart(CHANNEL, method, elements).value);
        }
        for (String method : new String[]{"setMenuBarVisible", "setStatusBarVisible", "setVoiceVisible"}) {
            assertEquals(true, dart.callFromDart(CHANNEL, method, visible).value);
        }
        // The same text map is passed to all five methods. Only startTTS and setText use its
        // fields, logged as "tts Paid" and "imeText amount Paid". dismissPresentation answers true
        // yet adds nothing to the log.
        for (String method : new String[]{"refreshUIControl", "startTTS", "stopTTS", "setText", "dismissPresentation"}) {
            assertEquals(true, dart.callFromDart(CHANNEL, method, text).value);
        }
        assertEquals("[uiControl {close=close}, noWakeup {close=" + hash + "close}, menuBar false true, statusBar false, "
                + "voice false, refreshUIControl, tts Paid, tts stop, imeText amount Paid]", host.calls.toString());
    }

    @Test
    public void hostKeyAndUiControlEventsReachDartAndTheListeners() throws Exception {
        // The page's hashCode marks which UI-control actions belong to it.
        Qing2FlutterActivity activity = Robolectric.buildActivity(Qing2FlutterActivity.class, route("/")).setup().get();
        List<String> heard = new ArrayList<>();
        presentations.addEventListener(new FlutterPresentationEvents() {
            @Override
            public void onKeyEvent(int keyCode, int keyAction) {
                heard.add("key " + keyCode + " " + keyAction);
            }

            @Override
            public void onUIControlEvent(String action) {
                heard.add("ui " + action);
            }
        });
        // The host passes the action first and the key code second, so Dart gets keyCode 66 with
        // keyAction 1, and the listener hears "key 66 1".
        host.onPresentationKeyEvent(1, 66);
        // An action carrying this page's prefix reaches Dart with the prefix stripped;
        // "otherclose" has no such prefix and is not sent to Dart. The listeners hear both actions
        // unchanged.
        host.onPresentationUIControlEvent(activity.hashCode() + "close");
        host.onPresentationUIControlEvent("otherclose");

        // Event 0 is the page's navigator onCreate, so the key and UI events sit at indices 1 and
        // 2, and there are three events in all.
        List<String> events = eventsToDart();
        assertEquals("presentation.onKeyEvent {\"keyCode\":66,\"keyAction\":1}", events.get(1));
        assertEquals("presentation.onUIControlEvent {\"action\":\"close\"}", events.get(2));
        assertEquals(3, events.size());
        assertEquals("[key 66 1, ui " + activity.hashCode() + "close, ui otherclose]", heard.toString());
    }

    @Test
    public void withoutAnAdapterTheChannelAnswersAdapterIsNull() {
        // After onDestroy there is no presentation adapter, and a call on the channel is answered
        // with an error code rather than a value.
        FlutterAdapterManager.getInstance().onDestroy(app);
        DartExecutor.Reply reply = new FlutterEngine(app).getDartExecutor().callFromDart(CHANNEL, "isCasting", null);
        assertEquals("ERROR_ADAPTER_IS_NULL", reply.errorCode);
        assertNull(FlutterAdapterManager.getInstance().getPresentationAdapter());
    }
}
