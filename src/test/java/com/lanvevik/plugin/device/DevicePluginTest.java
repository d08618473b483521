/*
 * Checks the device-info channel handler by calling it as Dart would, through a Flutter engine's
 * Dart executor in a Robolectric app. Each test first sets the shadow telephony state, then sends
 * getDeviceInfo and parses the reply string as JSON. setUp registers the test's TelephonyManager
 * for the default data subscription, so the carrier fields come from the SIM operator and data
 * settings made through the shadow.
 */
package com.lanvevik.plugin.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephonyManager = app.getSystemService(TelephonyManager.class);
    /**
     * The shadow drives the same TelephonyManager instance that setUp registers, so a SIM operator
     * or data setting made through it is what the handler reads.
     */
    private final ShadowTelephonyManager telephony = Shadows.shadowOf(telephonyManager);
    private final DartExecutor dart = new FlutterEngine(app).getDartExecutor();

    @Before
    public void setUp() {
        // mobile data is read from the default data subscription's manager: one SIM here
        telephony.setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephonyManager);
    }

    /**
     * Sends getDeviceInfo with no arguments and expects the reply value to be a JSON string; an
     * error reply or a non-string value fails here with a cast or JSON exception.
     */
    private JSONObject deviceInfo() throws Exception {
        DartExecutor.Reply reply = dart.callFromDart(Channel.CHANNELNAME, Channel.MethodName.getDeviceInfo, null);
        return new JSONObject((String) reply.value);
    }

    @Test
    public void deviceInfoDescribesThePhoneAndTheApp() throws Exception {
        telephony.setSimOperator("46000");
        telephony.setDataEnabled(true);
        JSONObject info = deviceInfo();
        // The id must be the MD5 string of the literal prefix, manufacturer, model, Android ID and
        // unique device id, joined in this order; changing the order or the prefix changes the
        // hash.
        String expectedId = EncryptUtils.encryptMD5ToString("android" + Build.MANUFACTURER + Build.MODEL
                + DeviceUtils.getAndroidID() + DeviceUtils.getUniqueDeviceId("android", true));
        assertEquals(expectedId, info.getString("deviceId"));
        assertEquals("phone", info.getString("deviceType"));
        assertEquals(Build.MODEL, info.getString("phoneSeries"));
        assertEquals(Build.MANUFACTURER, info.getString("phoneBrand"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), info.getString("phoneOs"));
        assertEquals("1", info.getString("phoneCarrier"));
        assertEquals("10", info.getString("appVersion"));
        assertEquals("1.0.10", info.getString("appVersionName"));
        // A method name the handler does not serve gets NOT_IMPLEMENTED rather than an error
        // reply.
        assertEquals(DartExecutor.Status.NOT_IMPLEMENTED, dart.callFromDart(Channel.CHANNELNAME, Channel.MethodName.call, null).status);
    }

    @Test
    public void carrierFollowsTheSimOperatorAndMobileData() throws Exception {
        telephony.setDataEnabled(true);
        // Each pair is a SIM operator and the carrier code it must give, with the empty operator
        // giving -1. The operator is also the assertion message, so a failing case names itself.
        String[][] cases = {{"46001", "2"}, {"46011", "3"}, {"31026", "0"}, {"", "-1"}};
        for (String[] simAndCarrier : cases) {
            telephony.setSimOperator(simAndCarrier[0]);
            assertEquals(simAndCarrier[0], simAndCarrier[1], deviceInfo().getString("phoneCarrier"));
        }
        telephony.setSimOperator("46000");
        // Turning mobile data off overrides a known operator: 46000, which gave 1 above, now gives
        // -2.
        telephony.setDataEnabled(false);
        assertEquals("-2", deviceInfo().getString("phoneCarrier"));
    }
}
