// Stand-in for the one-tap login server (config and token service, a sign-in service that is not
// rebuilt): it hands the app's operator credentials out and exchanges a carrier session for a
// token. A run can take it offline; then it gives no answer.
package com.baidu.haotian.sso.core;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.haotian.sso.SdkConfig;
import com.baidu.haotian.sso.model.AuthModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerClient {
    private static final ServerClient INSTANCE = new ServerClient();
    private static volatile boolean online = true;

    private ServerClient() {
    }

    public static ServerClient getInstance(Context context) {
        return INSTANCE;
    }

    public static void setOnline(boolean reachable) {
        online = reachable;
    }

    /** Credentials for the three carriers, derived from the app's registered keys; false if none came. */
    public boolean refreshConfig() {
        if (!online || TextUtils.isEmpty(SdkConfig.appId) || TextUtils.isEmpty(SdkConfig.secKey)) {
            return false;
        }
        for (String operator : new String[]{"cm", "cu", "ct"}) {
            AuthModel.setOperatorConfig(operator, operator + "-" + SdkConfig.appId,
                    Integer.toHexString((operator + SdkConfig.secKey).hashCode()));
        }
        return true;
    }

    /**
     * {"0": code, "1": body}: code 0 and the user key "uk" for a session the carrier issued; 1001
     * for an unknown app, 1002 for a session that is not valid. "" when offline.
     */
    public String requestToken(JSONObject request, long timeout) throws JSONException {
        if (!online) {
            return "";
        }
        JSONObject answer = new JSONObject();
        if (TextUtils.isEmpty(SdkConfig.appId)) {
            answer.put("0", 1001).put("1", "{\"msg\":\"app unknown\"}");
        } else if (!CarrierGateway.redeem(request.optString("1", null), request.optString("3", null))) {
            answer.put("0", 1002).put("1", "{\"msg\":\"session invalid\"}");
        } else {
            String uk = Integer.toHexString((SdkConfig.appId + request.optString("1")).hashCode());
            answer.put("0", 0).put("1", new JSONObject().put("data", new JSONObject().put("uk", uk)).toString());
        }
        return answer.toString();
    }
}
