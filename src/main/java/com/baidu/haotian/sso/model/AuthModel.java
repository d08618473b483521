/*
 * Runs one carrier login attempt and keeps its state: static per-carrier app credentials, plus
 * this instance's operator code, masked number, phone, session and timeout. onAuthStart stamps
 * lastAuthTime and refreshes server config. startAuthActivity then opens AuthActivity with the
 * masked number and operator, and getToken posts the collected fields to the server and turns the
 * reply into a dispatched status. Outcomes leave through sendResult or sendStatus, which pass a
 * ResultExtra to ThemeConfigHolder.dispatchResult. Operator codes 1, 2 and 3 map to the cm, cu and
 * ct credentials.
 */
package com.baidu.haotian.sso.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.haotian.sso.R;
import com.baidu.haotian.sso.core.ServerClient;
import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.task.TaskExecutor;
import com.baidu.haotian.sso.ui.AuthActivity;
import com.baidu.haotian.sso.ui.AuthViewBuilder;
import com.baidu.haotian.sso.util.DeviceUtils;
import com.baidu.haotian.sso.util.UiUtils;

import org.json.JSONObject;

public class AuthModel implements OperatorAuth {
    /**
     * Credentials are static, so setOperatorConfig affects every instance; an empty string means
     * that carrier is not configured and isOperatorReady reports false.
     */
    protected static String cmccAppId = "";
    protected static String cmccAppKey = "";
    protected static String ctccAppId = "";
    protected static String ctccAppKey = "";
    protected static String cuccAppId = "";
    protected static String cuccAppKey = "";
    /**
     * Seconds since the epoch at the latest onAuthStart, kept as an int; the report tasks attach
     * it to each event they build.
     */
    public static int lastAuthTime = 0;
    protected static AuthCallback callback = null;
    protected Context context;
    protected String fakeNum;
    protected String phone;
    protected String sessionId;
    protected long startTime;
    protected int status;
    /**
     * Milliseconds; 8000 until startAuthActivity overwrites it, then used both as the token
     * request timeout and as the delay in sendDelayedMessage.
     */
    protected long timeout = 8000;
    protected int operator;

    public AuthModel(Context context) {
        this.context = context;
    }

    /**
     * Only the exact keys cm, ct and cu are matched; any other key, null included, changes
     * nothing.
     */
    public static void setOperatorConfig(String operatorType, String appId, String appKey) {
        if (TextUtils.equals(operatorType, "cm")) {
            cmccAppId = appId;
            cmccAppKey = appKey;
        } else if (TextUtils.equals(operatorType, "ct")) {
            ctccAppId = appId;
            ctccAppKey = appKey;
        } else if (TextUtils.equals(operatorType, "cu")) {
            cuccAppId = appId;
            cuccAppKey = appKey;
        }
    }

    public static AuthCallback getCallback() {
        return callback;
    }

    /**
     * True only when the operator code matches a carrier whose id and key are both non-empty; an
     * unknown code such as 0 gives false.
     */
    protected boolean isOperatorReady() {
        if (this.operator == 1) {
            return !TextUtils.isEmpty(cmccAppId) && !TextUtils.isEmpty(cmccAppKey);
        } else if (this.operator == 3) {
            return !TextUtils.isEmpty(ctccAppId) && !TextUtils.isEmpty(ctccAppKey);
        } else if (this.operator == 2 && !TextUtils.isEmpty(cuccAppId) && !TextUtils.isEmpty(cuccAppKey)) {
            return true;
        } else {
            return false;
        }
    }

    public void onAuthStart(Context context, int callId) {
        // Dividing by 1000 before the int cast keeps the value in int range, which raw
        // milliseconds would exceed.
        lastAuthTime = (int) (System.currentTimeMillis() / 1000);
        ServerClient.getInstance(context).refreshConfig();
        onTokenStart();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The timeout stored here is later read by getToken and sendDelayedMessage, so it must be set
     * before either runs.
     */
    public void startAuthActivity(Context context, int callId, long timeout) {
        this.timeout = timeout;
        SSOAuthThemeConfig themeConfig = buildThemeConfig();
        Intent intent = new Intent(this.context, AuthActivity.class);
        intent.putExtra("fakeNum", this.fakeNum);
        intent.putExtra("operator", this.operator);
        intent.putExtra("callId", callId);
        // NEW_TASK lets startActivity work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only an Activity context can get transition animations; when both animation names are
        // set, the launch is posted to the main looper through StartAuthActivityTask, otherwise it
        // starts at once.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String authPageActIn = themeConfig.getAuthPageActIn();
            String activityOut = themeConfig.getActivityOut();
            if (TextUtils.isEmpty(authPageActIn) || TextUtils.isEmpty(activityOut)) {
                context.startActivity(intent);
                return;
            } else {
                new Handler(Looper.getMainLooper()).post(new StartAuthActivityTask(this, activity, intent, authPageActIn, activityOut));
                return;
            }
        }
        context.startActivity(intent);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    protected boolean isAuthCancelled() {
        return false;
    }

    /**
     * Empty here; getToken calls it again once a non-empty server reply arrives.
     */
    protected void onTokenStart() {
    }

    /**
     * The cancel report runs on the task executor, not on the calling thread.
     */
    protected void scheduleCancel(int callId) {
        TaskExecutor.getInstance().submit(new CancelAuthTask(this, callId));
    }

    /**
     * arg1 carries the operator and arg2 a fixed 2; delivery waits the current timeout, 8000 ms
     * unless startAuthActivity changed it.
     */
    protected void sendDelayedMessage(int what) {
        Message message = new Message();
        message.what = what;
        message.arg1 = this.operator;
        message.arg2 = 2;
        TimeoutDispatcher.getInstance().sendDelayed(message, this.timeout);
    }

    /**
     * The config is the shared one from ThemeConfigHolder, so setting its content view changes it
     * for every later reader; an unknown operator gets an empty slogan.
     */
    protected SSOAuthThemeConfig buildThemeConfig() {
        SSOAuthThemeConfig config = ThemeConfigHolder.getInstance().getThemeConfig();
        String slogan = "";
        if (this.operator == 1) {
            slogan = this.context.getString(R.string.ssosdk_cmcc_slogan);
        } else if (this.operator == 3) {
            slogan = this.context.getString(R.string.ssosdk_ctcc_slogan);
        } else if (this.operator == 2) {
            slogan = this.context.getString(R.string.ssosdk_cucc_slogan);
        }
        config.setContentView(AuthViewBuilder.createMainLayout(this.context, slogan));
        return config;
    }

    /**
     * extra.type 1 marks a plain result, while sendStatus uses type 2 and adds the server code and
     * extra info; both are synchronized on this model so its dispatches do not interleave.
     */
    protected synchronized void sendResult(int callId, int resultStatus, int errorCode, int operatorType, String message) {
        ResultExtra extra = new ResultExtra();
        extra.type = 1;
        ThemeConfigHolder.getInstance().dispatchResult(callId, resultStatus, errorCode, operatorType, message, extra, true);
    }

    protected synchronized void sendStatus(int callId, int resultStatus, int errorCode, int operatorType, String message, int serverCode, String extraInfo) {
        ResultExtra extra = new ResultExtra();
        extra.type = 2;
        extra.serverCode = serverCode;
        extra.extraInfo = extraInfo;
        ThemeConfigHolder.getInstance().dispatchResult(callId, resultStatus, errorCode, operatorType, message, extra, true);
    }

    /**
     * Errors carry server code -1 and empty extra info; ReportStatusTask omits the server code
     * field when it is -1.
     */
    protected void sendError(int callId, int resultStatus, int errorCode, int operatorType, String message) {
        sendStatus(callId, resultStatus, errorCode, operatorType, message, -1, "");
    }

    /**
     * Returns without sending anything when the call is no longer active. Request keys: 0
     * operator, 1 phone, 3 session id, 4 client id. Server code 0 gives status 0 with the uk
     * value; any other code gives status 4 with a mapped error; an empty reply gives status 4 with
     * 2005; any exception gives status 3 with 2009.
     */
    public void getToken(int callId) {
        try {
            if (!ThemeConfigHolder.getInstance().isCallActive(callId)) {
                return;
            }
            JSONObject request = new JSONObject();
            request.put("0", this.operator);
            request.put("1", this.phone);
            request.put("3", this.sessionId);
            request.put("4", DeviceUtils.getClientId(this.context));
            String response = ServerClient.getInstance(this.context).requestToken(request, this.timeout);
            if (!TextUtils.isEmpty(response)) {
                onTokenStart();
                JSONObject result = new JSONObject(response);
                // A missing or non-numeric code becomes -1 and so takes the failure path.
                int serverCode = result.optInt("0", -1);
                // The token time is saved for every non-empty reply, successful or not.
                SsoPreferences.getInstance(this.context).setLastTokenTime(System.currentTimeMillis());
                if (serverCode == 0) {
                    SsoPreferences.getInstance(this.context).setLastTokenResult(0);
                    String uk = "";
                    // The value at key 1 is itself JSON text; if parsing it fails only uk is lost,
                    // and success is still reported.
                    try {
                        JSONObject body = new JSONObject(result.optString("1"));
                        JSONObject data = body.optJSONObject("data");
                        if (data != null) {
                            uk = data.optString("uk");
                        }
                    } catch (Throwable t) {
                        UiUtils.logThrowable(t);
                        uk = "";
                    }
                    sendStatus(callId, 0, 0, this.operator, result.optString("1"), serverCode, uk);
                    return;
                }
                SsoPreferences.getInstance(this.context).setLastTokenResult(4);
                sendStatus(callId, 4, ErrorCodes.fromServerCode(serverCode), this.operator, result.optString("1"), serverCode, "");
                return;
            }
            sendStatus(callId, 4, 2005, this.operator, "server req empty.", -1, "");
        } catch (Throwable t) {
            UiUtils.logThrowable(t);
            sendError(callId, 3, 2009, this.operator, "post token unknown error.");
        }
    }
}
