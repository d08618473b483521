/*
 * Drives the carrier one-tap login plugin over its Flutter channel against a simulated carrier
 * gateway and login server. setUp gives the device a SIM operator and number, puts the server
 * online, and sets the app keys. Each test then grants or withholds consent, asks for a pre-login
 * or opens the login page, and reads the JSON reply's status, errorCode and msg. Replies can
 * arrive later, so await idles the main looper until Java has answered before parsing.
 */
package com.lanvevik.plugin.baidu_pnvs_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.baidu.haotian.sso.R;
import com.baidu.haotian.sso.core.CarrierGateway;
import com.baidu.haotian.sso.core.ServerClient;
import com.baidu.haotian.sso.ui.AuthActivity;
import com.lanvevik.plugin.adapter.TestHost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaiduPnvsPluginTest {
    private static final String CHANNEL = "baidu_pnvs_plugin";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh engine for each test instance; no adapter manager is started in this test.
     */
    private final DartExecutor dart = new FlutterEngine(app).getDartExecutor();

    @Before
    public void setUp() {
        // Operator 46001 is one preLogin accepts; the first test switches to 46000 and gets error
        // 2003.
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        CarrierGateway.setSimNumber("18612345678");
        ServerClient.setOnline(true);
        Map<String, Object> keys = new HashMap<>();
        keys.put("appKey", "qing-app");
        keys.put("secKey", "qing-secret");
        // Every test starts from a successful setApiKey call.
        assertEquals(DartExecutor.Status.SUCCESS, dart.callFromDart(CHANNEL, "setApiKey", keys).status);
    }

    @After
    public void tearDown() {
        // The gateway's SIM number is static, so it is cleared to keep it from carrying over into
        // other tests.
        CarrierGateway.setSimNumber(null);
    }

    private JSONObject await(DartExecutor.Reply reply) throws Exception {
        TestHost.await(reply);
        // The reply value is a JSON string, parsed only once Java has answered.
        return new JSONObject((String) reply.value);
    }

    private void consent(boolean granted) {
        assertEquals(DartExecutor.Status.SUCCESS, dart.callFromDart(CHANNEL, "setUserAuthPrivacyState", granted).status);
    }

    @Test
    public void preLoginAnswersTheMaskedNumberOnlyWithConsentAndAUnicomSim() throws Exception {
        // Without consent, preLogin answers status 1 with errorCode 2001.
        JSONObject refused = await(dart.callFromDart(CHANNEL, "preLogin", 3000));
        assertEquals(1, refused.getInt("status"));
        assertEquals(2001, refused.getInt("errorCode"));

        consent(true);
        JSONObject result = await(dart.callFromDart(CHANNEL, "preLogin", 3000));
        assertEquals(0, result.getInt("status"));
        assertEquals(2, result.getInt("operator"));
        // With consent, it answers status 0, operator 2, and the number masked to its first three
        // and last four digits.
        assertEquals("186****5678", result.getString("msg"));

        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        assertEquals(2003, await(dart.callFromDart(CHANNEL, "preLogin", 3000)).getInt("errorCode"));
    }

    /** Opens the login page from Dart: the page, and the pending reply. */
    private ActivityController<AuthActivity> openPage(DartExecutor.Reply[] reply) {
        // The reply stays pending while the page is open. The started intent is only recorded, so
        // it is polled for and then used to build the page.
        reply[0] = dart.callFromDart(CHANNEL, "openLoginPage", 3000);
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AuthActivity.class, started[0]).setup();
    }

    @Test
    public void loginPageExchangesTheCarrierSessionForAToken() throws Exception {
        consent(true);
        DartExecutor.Reply[] reply = new DartExecutor.Reply[1];
        ActivityController<AuthActivity> page = openPage(reply);
        AuthActivity activity = page.get();
        assertEquals("186****5678", ((TextView) activity.findViewById(R.id.ssosdk_number)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.ssosdk_privacy_text)).getText().toString().contains("《联通统一认证服务条款》"));

        // Pressing login before ticking the privacy box leaves the reply pending.
        activity.findViewById(R.id.ssosdk_login_button).performClick();
        assertEquals(DartExecutor.Status.NONE, reply[0].status);
        activity.findViewById(R.id.ssosdk_privacy_check).performClick();
        activity.findViewById(R.id.ssosdk_login_button).performClick();
        // Once the box is ticked, login succeeds: msg holds JSON whose data.uk is non-empty and
        // equals extraInfo, and the page finishes.
        JSONObject result = await(reply[0]);
        assertEquals(0, result.getInt("status"));
        String uk = new JSONObject(result.getString("msg")).getJSONObject("data").getString("uk");
        assertFalse(uk.isEmpty());
        assertEquals(uk, result.getString("extraInfo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverRefusalsCancelAndCloseEndTheLoginPage() throws Exception {
        consent(true);
        DartExecutor.Reply[] reply = new DartExecutor.Reply[1];
        AuthActivity activity = openPage(reply).get();
        activity.findViewById(R.id.ssosdk_privacy_check).performClick();
        // With sessions expired, the reply is status 4, errorCode 2102 and serverCode 1002.
        CarrierGateway.expireSessions();
        activity.findViewById(R.id.ssosdk_login_button).performClick();
        JSONObject expired = await(reply[0]);
        assertEquals(4, expired.getInt("status"));
        assertEquals(2102, expired.getInt("errorCode"));
        assertEquals(1002, expired.getInt("serverCode"));

        activity = openPage(reply).get();
        activity.findViewById(R.id.ssosdk_privacy_check).performClick();
        // With the server offline, the reply is 4/2005; the server is set back online so the
        // following pages can run.
        ServerClient.setOnline(false);
        activity.findViewById(R.id.ssosdk_login_button).performClick();
        JSONObject empty = await(reply[0]);
        assertEquals("4/2005", empty.getInt("status") + "/" + empty.getInt("errorCode"));
        ServerClient.setOnline(true);

        activity = openPage(reply).get();
        // The page's return button cancels with 3/2017 and finishes the page.
        activity.findViewById(R.id.ssosdk_nav_page_return).performClick();
        JSONObject cancelled = await(reply[0]);
        assertEquals("3/2017", cancelled.getInt("status") + "/" + cancelled.getInt("errorCode"));
        assertTrue(activity.isFinishing());

        activity = openPage(reply).get();
        // closePage from Dart finishes the page without destroying it; the pending reply for this
        // page is not awaited.
        dart.callFromDart(CHANNEL, "closePage", null);
        TestHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(activity.isDestroyed());
    }
}
