/*
 * A host adapter for the second-screen tests, extending TestHost. When asked to launch a
 * presentation, it adds a display through Robolectric's ShadowDisplayManager. Each host call is
 * logged as a short string in calls, so a test can compare the whole sequence at once. Keyboard
 * listeners are kept by tag in keyboards, isCasting turns true once launchPresentation has shown a
 * presentation, and imeConnected is a switch tests can flip.
 */
package com.lanvevik.plugin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.lanvevik.plugin.adapter.presentation.PresentationIMEListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A car host with a second display and a remote keyboard; every call it gets is recorded. */
public class PresentationHost extends TestHost {
    /**
     * Entries are formatted per method, for example "menuBar false true" or "uiControl
     * {close=close}", matching the strings SecondScreenTest asserts.
     */
    public final List<String> calls = new ArrayList<>();
    public final Map<String, PresentationIMEListener> keyboards = new HashMap<>();
    /**
     * Set only inside launchPresentation's callable and never cleared here, so isCasting stays
     * true even after a dismiss.
     */
    public Qing2FlutterPresentation shown;
    public boolean imeConnected = true;

    /** Adds a second display to the device, as plugging in a car screen does. */
    public static Display addSecondDisplay() {
        // The qualifier string sets the new display's size; each call adds another display and
        // returns it.
        int id = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        return displays.getDisplay(id);
    }

    @Override
    public Observable<Qing2FlutterPresentation> launchPresentation(Intent intent) {
        calls.add("launchPresentation");
        // The display is added at once, but the presentation is created and shown only when the
        // Observable is subscribed, on the Android main thread. Tests therefore idle the main
        // looper until shown is set.
        Display display = addSecondDisplay();
        return Observable.fromCallable(() -> {
            shown = new Qing2FlutterPresentation(RuntimeEnvironment.getApplication(), display, intent);
            shown.show();
            return shown;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onShowPresentation(Qing2FlutterPresentation presentation, Intent intent) {
        calls.add("onShowPresentation");
        // For a presentation that is already launched, the host simply shows it again.
        presentation.show();
    }

    @Override
    public void dismissPresentation(Qing2FlutterPresentation presentation) {
        calls.add("dismissPresentation");
        presentation.dismiss();
    }

    @Override
    public boolean isCasting() {
        return shown != null;
    }

    @Override
    public void setPresentationMenuBarVisible(Activity activity, boolean visible) {
        // Records only whether an activity was passed, not which one.
        calls.add("menuBar " + visible + " " + (activity != null));
    }

    @Override
    public boolean isPresentationMenuBarVisible() {
        return true;
    }

    @Override
    public void setPresentationStatusBarVisible(boolean visible) {
        calls.add("statusBar " + visible);
    }

    @Override
    public void setPresentationVoiceVisible(boolean visible) {
        calls.add("voice " + visible);
    }

    @Override
    public void refreshPresentationUIControl() {
        calls.add("refreshUIControl");
    }

    @Override
    public void setPresentationUIControlElements(HashMap<String, String> elements) {
        // Copying into a TreeMap sorts the keys, so the logged text does not depend on HashMap
        // order.
        calls.add("uiControl " + new TreeMap<>(elements));
    }

    @Override
    public void setPreNoWakeupUIControlElements(HashMap<String, String> elements) {
        calls.add("noWakeup " + new TreeMap<>(elements));
    }

    @Override
    public void setPreNoWakeupUIControlElements(HashMap<String, String> elements, int displayId) {
        calls.add("noWakeup " + new TreeMap<>(elements) + " on " + displayId);
    }

    @Override
    public void startPresentationTTS(String text) {
        calls.add("tts " + text);
    }

    @Override
    public void stopPresentationTTS() {
        calls.add("tts stop");
    }

    @Override
    public void registerPresentationIME(String tag, PresentationIMEListener listener) {
        keyboards.put(tag, listener);
    }

    @Override
    public void unRegisterPresentationIME(String tag, PresentationIMEListener listener) {
        // The two-argument remove drops the entry only if this same listener is the one registered
        // under the tag.
        keyboards.remove(tag, listener);
    }

    @Override
    public boolean isPresentationIMEConnected() {
        return imeConnected;
    }

    @Override
    public void showPresentationIME(String title, String text) {
        // Whitespace in the text is stripped before it is logged.
        calls.add("showIME " + title + " " + text.replaceAll("\\s", ""));
    }

    @Override
    public void hidePresentationIME() {
        calls.add("hideIME");
    }

    @Override
    public void setPresentationIMEText(String title, String text) {
        calls.add("imeText " + title + " " + text);
    }
}
