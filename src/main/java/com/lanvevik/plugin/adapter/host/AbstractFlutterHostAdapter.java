/*
 * Base class that a host app extends to serve Flutter pages: login tokens, theme, routing, a
 * presentation screen with its UI controls, TTS and input method, and voiceprint. Each overridable
 * method has a default: most throw AdapterNotImplException, while the casting and visibility
 * queries return false and the event filter returns null. The final on* methods work in the other
 * direction. The host calls them to push an event, and they forward it to the matching adapter
 * registered in the FlutterAdapterManager singleton, dropping it when none is registered.
 */
package com.lanvevik.plugin.adapter.host;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.lanvevik.plugin.adapter.AdapterException;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.Qing2FlutterPresentation;
import com.lanvevik.plugin.adapter.biometrics.AdapterVoiceprintResult;
import com.lanvevik.plugin.adapter.presentation.FlutterPresentationAdapter;
import com.lanvevik.plugin.adapter.presentation.PresentationIMEListener;
import com.lanvevik.plugin.adapter.theme.FlutterThemeAdapter;
import com.lanvevik.plugin.adapter.token.FlutterTokenAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

public abstract class AbstractFlutterHostAdapter {
    // 以下是token机制相关接口
    public Observable<String> getLoginInfo() throws AdapterException {
        // By default this throws before any Observable exists, so callers see AdapterException at
        // call time rather than as an error emission.
        throw new AdapterException.AdapterNotImplException();
    }

    public void launchLoginPage() throws AdapterException {
        throw new AdapterException.AdapterNotImplException();
    }

    public void logout() throws AdapterException {
        throw new AdapterException.AdapterNotImplException();
    }

    public void refreshToken() throws AdapterException {
        throw new AdapterException.AdapterNotImplException();
    }

    /**
     * Final, so subclasses cannot change the forwarding, and the JSON is passed on unchanged.
     */
    public final void onLoginInfoChanged(String json) {
        FlutterTokenAdapter tokenAdapter = FlutterAdapterManager.getInstance().getTokenAdapter();
        if (tokenAdapter != null) {
            tokenAdapter.onLoginInfoChanged(json);
        }
    }

    /**
     * Defaults to null rather than throwing.
     */
    public IntentFilter getEventIntentFilter() {
        return null;
    }
    // 以上是token机制相关接口

    // 以下是主题机制相关接口
    public String getThemeConfig() throws AdapterException {
        throw new AdapterException.AdapterNotImplException();
    }

    /**
     * Same forwarding as onLoginInfoChanged, but to the theme adapter.
     */
    public final void onThemeChanged(String json) {
        FlutterThemeAdapter themeAdapter = FlutterAdapterManager.getInstance().getThemeAdapter();
        if (themeAdapter != null) {
            themeAdapter.onThemeChanged(json);
        }
    }
    // 以上是主题机制相关接口


    // 以下是页面跳转相关接口
    public String getProjectConfig() throws AdapterException {
        // Throws without a method name, while launchRoute and the presentation and voiceprint
        // defaults pass their own name as the message.
        throw new AdapterException.AdapterNotImplException();
    }

    public void launchRoute(@NonNull String route, String params) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("launchRoute");
    }
    // 以上是页面跳转相关接口


    // 以下是Presentation相关接口
    public Observable<Qing2FlutterPresentation> launchPresentation(Intent intent) throws AdapterException {
        // Throws at call time rather than emitting an error through the returned Observable.
        throw new AdapterException.AdapterNotImplException("launchPresentation");
    }

    /**
     * Defaults to false rather than throwing, as do the three visibility queries below, so these
     * can be asked on any host.
     */
    public boolean isCasting() throws AdapterException {
        return false;
    }

    public void dismissPresentation(Qing2FlutterPresentation presentation) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("dismissPresentation");
    }

    public void onShowPresentation(Qing2FlutterPresentation presentation, Intent intent) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("onShowPresentation");
    }

    public void setPresentationMenuBarVisible(Activity activity, boolean visible) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPresentationMenuBarVisible");
    }

    public boolean isPresentationMenuBarVisible() throws AdapterException {
        return false;
    }

    public void setPresentationStatusBarVisible(boolean visible) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPresentationStatusBarVisible");
    }

    public boolean isPresentationStatusBarVisible() throws AdapterException {
        return false;
    }

    public void setPresentationVoiceVisible(boolean visible) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPresentationVoiceVisible");
    }

    public boolean isPresentationVoiceVisible() throws AdapterException {
        return false;
    }

    public void refreshPresentationUIControl() throws AdapterException {
        throw new AdapterException.AdapterNotImplException("refreshPresentationUIControl");
    }

    public void setPresentationUIControlElements(HashMap<String, String> flutterUIControl) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPresentationUIControlElements");
    }

    /**
     * Both overloads throw by default. A host must override each one it expects to be called,
     * because overriding one leaves the other throwing.
     */
    public void setPreNoWakeupUIControlElements(HashMap<String, String> flutterUIControl) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPreNoWakeupUIControlElements");
    }

    public void setPreNoWakeupUIControlElements(HashMap<String, String> flutterUIControl, int displayId) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPreNoWakeupUIControlElements");
    }
    public void startPresentationTTS(String text) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("startPresentationTTS");
    }
    public void stopPresentationTTS() throws AdapterException {
        throw new AdapterException.AdapterNotImplException("stopPresentationTTS");
    }

    public void registerPresentationIME(String tag, PresentationIMEListener listener) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("registerPresentationIME");
    }

    public void unRegisterPresentationIME(String tag, PresentationIMEListener listener) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("unRegisterPresentationIME");
    }

    /**
     * Unlike the other is* queries, this one throws by default instead of returning false.
     */
    public boolean isPresentationIMEConnected() throws AdapterException {
        throw new AdapterException.AdapterNotImplException("isPresentationIMEConnected");
    }

    public void showPresentationIME(String tag, String text) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("showPresentationIME");
    }

    public void hidePresentationIME() throws AdapterException {
        throw new AdapterException.AdapterNotImplException("hidePresentationIME");
    }

    public void setPresentationIMEText(String tag, String text) throws AdapterException {
        throw new AdapterException.AdapterNotImplException("setPresentationIMEText");
    }

    /**
     * Passes keyCode before keyAction to onKeyEvent, the reverse of this method's own parameter
     * order, so keep the two apart when changing either signature.
     */
    public final void onPresentationKeyEvent(int keyAction, int keyCode) {
        FlutterPresentationAdapter presentationAdapter = FlutterAdapterManager.getInstance().getPresentationAdapter();
        if (presentationAdapter != null) {
            presentationAdapter.onKeyEvent(keyCode, keyAction);
        }
    }

    /**
     * Forwards the UI control JSON unchanged to the presentation adapter.
     */
    public final void onPresentationUIControlEvent(String json) {
        FlutterPresentationAdapter presentationAdapter = FlutterAdapterManager.getInstance().getPresentationAdapter();
        if (presentationAdapter != null) {
            presentationAdapter.onUIControlEvent(json);
        }
    }
    // 以上是Presentation相关接口

    // 声纹相关
    public Observable<AdapterVoiceprintResult> voiceprintRegister() throws AdapterException {
        // Both voiceprint calls report through an Observable of AdapterVoiceprintResult, but by
        // default they throw before returning one.
        throw new AdapterException.AdapterNotImplException("voiceprintRegister");
    }

    public Observable<AdapterVoiceprintResult> voiceprintVerify() throws AdapterException {
        throw new AdapterException.AdapterNotImplException("voiceprintVerify");
    }
    // end 声纹


}
