// Stand-in for the carrier's number gateway (China Unicom's pre-login service, a sign-in service
// that is not rebuilt): for the SIM's number, which a run sets, it issues the masked number and a
// session that the login server accepts once.
package com.baidu.haotian.sso.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CarrierGateway {
    private static final Map<String, String> issued = new HashMap<>();
    private static String simNumber;
    private static long latencyMillis;

    private CarrierGateway() {
    }

    public static final class Session {
        public final String fakeNum;
        public final String phone;
        public final String sessionId;

        Session(String fakeNum, String phone, String sessionId) {
            this.fakeNum = fakeNum;
            this.phone = phone;
            this.sessionId = sessionId;
        }
    }

    /** The number of the SIM in the phone (null: no number the gateway knows). */
    public static synchronized void setSimNumber(String number) {
        simNumber = number;
    }

    /** How long the gateway takes to answer. */
    public static void setLatency(long millis) {
        latencyMillis = millis;
    }

    /** The carrier ends all sessions it issued (they expire). */
    public static synchronized void expireSessions() {
        issued.clear();
    }

    /**
     * Null without app credentials or a known number. The phone is the gateway's opaque handle of
     * the number, not the number itself.
     */
    public static Session preLogin(Context context, String appId, String appKey) {
        try {
            Thread.sleep(latencyMillis);
        } catch (InterruptedException e) {
            return null;
        }
        return issue(appId, appKey);
    }

    private static synchronized Session issue(String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || simNumber == null || simNumber.length() < 11) {
            return null;
        }
        String masked = simNumber.substring(0, 3) + "****" + simNumber.substring(simNumber.length() - 4);
        String handle = Integer.toHexString((appId + simNumber).hashCode());
        String sessionId = UUID.randomUUID().toString();
        issued.put(sessionId, handle);
        return new Session(masked, handle, sessionId);
    }

    /** True once for a session this gateway issued to that handle. */
    static synchronized boolean redeem(String phone, String sessionId) {
        return sessionId != null && phone != null && phone.equals(issued.remove(sessionId));
    }
}
