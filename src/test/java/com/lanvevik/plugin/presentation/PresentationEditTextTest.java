/*
 * Creates the "presentation_edit_text" platform view the way Dart would, through the main engine's
 * platform-views controller with creation params, and attaches it to an activity. It then checks
 * how the params configure the field and how the field trades input with a keyboard on the host
 * side. The PresentationHost records showIME calls and holds each registered keyboard by its
 * imeTag. The test types through that keyboard, sending the show and hide markers and JSON text
 * with a cursor, and reads the events the field sends to Dart.
 */
package com.lanvevik.plugin.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.PresentationHost;
import com.lanvevik.plugin.adapter.TestHost;
import com.lanvevik.plugin.adapter.config.BuildEnv;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PresentationEditTextTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PresentationHost host = new PresentationHost();

    @After
    public void tearDown() {
        // The adapter manager is a singleton, so it is destroyed after each test to keep this
        // test's host and engine out of later tests.
        FlutterAdapterManager.getInstance().onDestroy(app);
    }

    @Test
    public void textFieldShowsItsConfigAndTakesTheRemoteKeyboardsInput() throws Exception {
        // The manager is started with the PresentationHost whose keyboards map and calls list the
        // assertions read.
        FlutterAdapterManager.getInstance().onCreate(app, host, BuildEnv.UAT.ordinal());
        Activity activity = Robolectric.setupActivity(Activity.class);
        Map<String, Object> params = new HashMap<>();
        params.put("text", "hello");
        params.put("hintText", "Amount");
        params.put("imeTag", "amount");
        params.put("textSize", 18.0);
        params.put("color", "#FF0000");
        params.put("maxLines", 1);
        // A cap of 5 is why "123456" from the keyboard later shows as "12345".
        params.put("maxLength", 5);
        params.put("inputType", 1);
        params.put("gravity", 17);
        // The field is added to the content view so that it can take focus and so that attaching
        // and detaching it register and unregister its keyboard.
        EditText field = (EditText) TestHost.mainEngine().getPlatformViewsController()
                .createForDart(activity, "presentation_edit_text", 7, params).getView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(field);
        ShadowLooper.idleMainLooper();

        assertEquals("hello", field.getText().toString());
        assertEquals("Amount", field.getHint().toString());
        assertEquals(Color.RED, field.getCurrentTextColor());
        assertEquals(1, field.getInputType());
        // The cursor starts at 5, the end of "hello".
        assertEquals(5, field.getSelectionStart());
        // The keyboard is registered under the field's imeTag once the field is attached and the
        // looper has run.
        assertTrue(host.keyboards.containsKey("amount"));

        field.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(field.hasFocus());
        // The showIME record carries the tag, then the current text and selection as JSON, with
        // start and end both at 5 here.
        assertEquals("showIME amount {\"text\":\"hello\",\"selStart\":5,\"selEnd\":5}", host.calls.get(0));

        // The method reference lets the host's registered listener be called as the one-method
        // interface below.
        PresentationIMEListenerAlias keyboard = host.keyboards.get("amount")::onInputChanged;
        // The show marker carries no text; the field's text only changes with the JSON inputs that
        // follow.
        keyboard.type("##KEYBOARD_SHOW##");
        // selectP is the keyboard's cursor, which becomes the field's selection, here 2.
        keyboard.type("{\"text\":\"42\",\"selectP\":2}");
        ShadowLooper.idleMainLooper();
        assertEquals("42", field.getText().toString());
        assertEquals(2, field.getSelectionStart());
        // The last call sent on the host channel is the input event for this keystroke.
        List<MethodCall> toDart = TestHost.mainEngine().getDartExecutor().sentToDart(TestHost.CHANNEL);
        JSONObject event = new JSONObject((String) toDart.get(toDart.size() - 1).arguments);
        assertEquals("com.lanvevik.qingcloud.flutter.presentation.onInputChanged", event.getString("action"));
        // The event's extras.param is itself a JSON string, so it is parsed a second time to reach
        // imeTag and the raw keyboard text.
        JSONObject input = new JSONObject(event.getJSONObject("extras").getString("param"));
        assertEquals("amount", input.getString("imeTag"));
        assertEquals("{\"text\":\"42\",\"selectP\":2}", input.getString("text"));
        keyboard.type("{\"text\":\"123456\",\"selectP\":5}");
        ShadowLooper.idleMainLooper();
        // With selectP 5, the six characters are cut to the maxLength of 5.
        assertEquals("12345", field.getText().toString());
        // typing past the cap: the keyboard's cursor lies past the cut text
        keyboard.type("{\"text\":\"123456\",\"selectP\":6}");
        ShadowLooper.idleMainLooper();
        assertEquals("12345", field.getText().toString());
        // selectP 6 lies past the five kept characters, and the cursor ends at 5, the end of the
        // cut text.
        assertEquals(5, field.getSelectionStart());

        keyboard.type("##KEYBOARD_HIDE##");
        ShadowLooper.idleMainLooper();
        // The hide marker takes focus away from the field.
        assertFalse(field.hasFocus());
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(field);
        // Detaching the field removes its keyboard from the host.
        assertFalse(host.keyboards.containsKey("amount"));

        // back on screen, a tap focuses it again
        content.addView(field);
        field.performClick();
        ShadowLooper.idleMainLooper();
        // Focus returns after re-attaching, so the field registers and responds again after a
        // detach.
        assertTrue(field.hasFocus());
    }

    /** The host keyboard typing into the field it registered. */
    private interface PresentationIMEListenerAlias {
        /**
         * Passes the text to the field's registered onInputChanged, as the host keyboard would.
         */
        void type(String text);
    }
}
