/*
 * Gives the host app static entry points for one-tap login. init stores the keys, prepares the
 * shared ThemeConfigHolder, registers the report receiver and queues a config refresh on the task
 * thread. Each login call first goes through startCall, which registers the listener under a new
 * call id and answers at once with an error when consent is missing or the operator is not 2. Only
 * a nonzero id goes on to CuccAuthModel. The operator comes from the SIM's operator code, and it
 * is read only once consent has been stored through setUserAuthPrivacyState.
 */
package com.baidu.haotian.sso;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.model.CuccAuthModel;
import com.baidu.haotian.sso.model.ErrorCodes;
import com.baidu.haotian.sso.model.ResultExtra;
import com.baidu.haotian.sso.model.SSOAuthThemeConfig;
import com.baidu.haotian.sso.model.ThemeConfigHolder;
import com.baidu.haotian.sso.report.ReportReceiver;
import com.baidu.haotian.sso.task.BaseTask;
import com.baidu.haotian.sso.task.TaskExecutor;
import com.baidu.haotian.sso.ui.AuthHandler;
import com.baidu.haotian.sso.core.ServerClient;

/**
 * The one-tap login SDK's facade. The operator is the SIM's (1 China Mobile, 2 China Unicom,
 * 3 China Telecom); nothing about the device is read before the user's consent.
 */
public final class HTSSOManager {

    /**
     * Gets each call's single result as a JSON string.
     */
    public interface IHTSSOLoginListener {
        void onFinish(String result);
    }

    private HTSSOManager() {
    }

    public static void init(Context context, String appKey, String secKey) {
        // The refresh task captures only the application context, so an activity passed in is not
        // held by background work.
        Context appContext = context.getApplicationContext();
        SdkConfig.appId = appKey;
        SdkConfig.secKey = secKey;
        ThemeConfigHolder.getInstance().prepare(appContext, false);
        ReportReceiver.register(appContext);
        // The refresh runs on the single task thread, so it is ordered before any login task
        // submitted later.
        TaskExecutor.getInstance().submit(new BaseTask() {
            @Override
            public void execute() {
                ServerClient.getInstance(appContext).refreshConfig();
            }
        });
    }

    public static void setUserAuthPrivacyState(Context context, boolean granted) {
        SsoPreferences.getInstance(context).setUserAuthPrivacyState(granted);
    }

    /**
     * The SIM's operator, 0 when unknown or before consent.
     */
    private static int getCurrentOperator(Context context) {
        // Without stored consent the SIM is not read and the operator is 0.
        if (!SsoPreferences.getInstance(context).getUserAuthPrivacyState()) {
            return 0;
        }
        String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        // A null operator string is treated like an unlisted code. For example, "46001" gives 2,
        // and any code not listed falls to the default 0.
        switch (sim == null ? "" : sim) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getCurrentOperatorName(Context context) {
        switch (getCurrentOperator(context)) {
            case 1:
                return "中国移动";
            case 2:
                return "中国联通";
            case 3:
                return "中国电信";
            default:
                return "";
        }
    }

    public static void setAuthThemeConfig(Context context, SSOAuthThemeConfig config) {
        ThemeConfigHolder.getInstance().prepare(context, false);
        ThemeConfigHolder.getInstance().setThemeConfig(config);
    }

    public static void preLogin(Context context, long timeout, IHTSSOLoginListener listener) {
        // Uses the SIM's operator; the overload below lets the caller name one, which still has to
        // pass startCall's checks.
        preLogin(context, timeout, getCurrentOperator(context), listener);
    }

    public static void preLogin(Context context, long timeout, int operator, IHTSSOLoginListener listener) {
        // A 0 id means the listener has already had its error result, so no model work is started.
        int callId = startCall(context, operator, listener);
        if (callId != 0) {
            new CuccAuthModel(context.getApplicationContext()).preLogin(callId, timeout);
        }
    }

    public static void openLoginPage(Context context, long timeout, IHTSSOLoginListener listener) {
        int callId = startCall(context, getCurrentOperator(context), listener);
        if (callId != 0) {
            new CuccAuthModel(context.getApplicationContext()).openAuthPage(context, callId, timeout);
        }
    }

    public static void closePage() {
        // Passes AuthHandler.ANY_CALL rather than a call id.
        AuthHandler.closePage(AuthHandler.ANY_CALL);
    }

    /**
     * Registers the call: its id, or 0 once it has its error result (no consent, or an operator
     * without a model: China Unicom is the only one).
     */
    private static int startCall(Context context, int operator, IHTSSOLoginListener listener) {
        ThemeConfigHolder holder = ThemeConfigHolder.getInstance();
        holder.prepare(context, false);
        // The call is registered before the checks, so that even a refused call gets its result
        // through dispatchResult under its own id.
        int callId = holder.registerCall(listener);
        ResultExtra extra = new ResultExtra();
        // Type 1 marks a local result, which carries no server code.
        extra.type = 1;
        if (!SsoPreferences.getInstance(context).getUserAuthPrivacyState()) {
            holder.dispatchResult(callId, 1, ErrorCodes.NO_PRIVACY_CONSENT, operator, "user privacy not granted.", extra, false);
            return 0;
        }
        // Only operator 2 has a model here. An unknown SIM, which gives operator 0, is answered
        // with UNSUPPORTED_OPERATOR.
        if (operator != 2) {
            holder.dispatchResult(callId, 1, ErrorCodes.UNSUPPORTED_OPERATOR, operator, "operator not supported.", extra, false);
            return 0;
        }
        return callId;
    }
}
