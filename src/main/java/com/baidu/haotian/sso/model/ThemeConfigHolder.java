package com.baidu.haotian.sso.model;

import android.content.Context;

import com.baidu.haotian.sso.HTSSOManager;
import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.report.ReportManager;
import com.baidu.haotian.sso.ui.AuthHandler;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the login page's theme and the pending calls: each call id has a listener that gets its
 * one result, as a JSON string (see the README for its keys).
 */
public final class ThemeConfigHolder {
    private static final ThemeConfigHolder INSTANCE = new ThemeConfigHolder();
    private final Map<Integer, HTSSOManager.IHTSSOLoginListener> calls = new HashMap<>();
    private int lastCallId;
    private Context context;
    private SSOAuthThemeConfig themeConfig;

    private ThemeConfigHolder() {
    }

    public static ThemeConfigHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context; a reset drops the theme, so the default one is built again.
     */
    public synchronized void prepare(Context context, boolean resetTheme) {
        // Always the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
        if (resetTheme) {
            themeConfig = null;
        }
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized SSOAuthThemeConfig getThemeConfig() {
        if (themeConfig == null) {
            // Built lazily from the context given to prepare. Before any prepare, that context is
            // null.
            themeConfig = new SSOAuthThemeConfig.Builder(context, SSOAuthThemeConfig.TYPE_FULL_SCREEN).build();
        }
        return themeConfig;
    }

    public synchronized void setThemeConfig(SSOAuthThemeConfig config) {
        themeConfig = config;
    }

    public synchronized int registerCall(HTSSOManager.IHTSSOLoginListener listener) {
        // Pre-increment makes the first id 1, so 0 never names a call.
        calls.put(++lastCallId, listener);
        return lastCallId;
    }

    public synchronized boolean isCallActive(int callId) {
        return calls.containsKey(callId);
    }

    /**
     * Hands the result to the call's listener and ends the call; a call already answered gets
     * nothing. With closeAuthPage the call's login page, if open, is closed.
     */
    public void dispatchResult(int callId, int status, int errorCode, int operator, String message,
                               ResultExtra extra, boolean closeAuthPage) {
        HTSSOManager.IHTSSOLoginListener listener;
        synchronized (this) {
            // Removal under the lock makes each result one-shot. When a timeout and a real result
            // race, only the first finds the listener.
            listener = calls.remove(callId);
        }
        if (listener == null) {
            return;
        }
        // Built outside the lock, so the report and the listener never run while holding it.
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("errorCode", errorCode);
            result.put("operator", operator);
            result.put("msg", message);
            result.put("type", extra.type);
            if (extra.type == 2) {
                result.put("serverCode", extra.serverCode);
                result.put("extraInfo", extra.extraInfo);
            }
        } catch (JSONException e) {
            UiUtils.logThrowable(e);
        }
        // Recorded before the consent check, so the state is kept even without consent.
        SsoPreferences.getInstance(context).setResultState(status, System.currentTimeMillis());
        // The report reads device data, which waits for the user's consent.
        if (SsoPreferences.getInstance(context).getUserAuthPrivacyState()) {
            ReportManager.getInstance(context).reportStatus(operator, errorCode, extra.type == 2 ? extra.serverCode : -1, message);
        }
        // The page is closed before the listener runs.
        if (closeAuthPage) {
            AuthHandler.closePage(callId);
        }
        // Runs on the dispatching thread; for timeouts, that is the main thread.
        listener.onFinish(result.toString());
    }
}
