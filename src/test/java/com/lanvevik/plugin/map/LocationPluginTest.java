/*
 * Exercises the location channel end to end. setApiKey is compared with the manifest key,
 * setLocOption takes a JSON option string, and startLocation delivers fixes to Dart as
 * onReceiveLocation calls with a JSON string argument. The device fix is injected statically
 * through LocationClient.setDeviceFix, so tearDown resets it to null. Looper time is advanced
 * explicitly to drive both one-shot and repeating scans.
 */
package com.lanvevik.plugin.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationPluginTest {
    private static final String CHANNEL = "com.lanvevik.api.location";
    private final DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();

    @After
    public void tearDown() {
        LocationClient.setDeviceFix(null);
    }

    private List<MethodCall> fixes() {
        return dart.sentToDart(CHANNEL);
    }

    @Test
    public void apiKeyIsCheckedAgainstTheManifest() {
        // Only the key that matches the manifest returns true; any other string returns false
        // rather than an error.
        assertEquals(true, dart.callFromDart(CHANNEL, "setApiKey", "lanvevik-map-key").value);
        assertEquals(false, dart.callFromDart(CHANNEL, "setApiKey", "another-key").value);
    }

    @Test
    public void fixesReachDartInTheAskedTypeOnceOrEveryScanSpanUntilStopped() throws Exception {
        // the device's WGS-84 fix; published vector: BD-09 (39.92196580126834, 116.41661560068297)
        BDLocation fix = new BDLocation();
        // The fix is given in WGS-84 and asked for as BD09LL, so the reply must carry the
        // converted pair quoted above, compared to within 1e-6.
        fix.setLatitude(39.914266);
        fix.setLongitude(116.403988);
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setAddr(new Address.Builder().address("北京市东城区天安门").city("北京市").build());
        LocationClient.setDeviceFix(fix);

        // scanSpan 0 asks for a single fix, so after idling exactly one call has reached Dart.
        dart.callFromDart(CHANNEL, "setLocOption", "{\"coorType\":\"BD09LL\",\"isNeedAddress\":true,\"scanSpan\":0,"
                + "\"locationMode\":\"Hight_Accuracy\"}");
        dart.callFromDart(CHANNEL, "startLocation", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, fixes().size());
        JSONObject info = new JSONObject((String) fixes().get(0).arguments);
        assertEquals("onReceiveLocation", fixes().get(0).method);
        assertEquals(39.92196580126834, info.getDouble("latitude"), 1e-6);
        assertEquals(116.41661560068297, info.getDouble("longitude"), 1e-6);
        assertEquals("BD09LL", info.getString("coorType"));
        assertTrue(info.getBoolean("inChina"));
        assertEquals("北京市东城区天安门", info.getString("addrStr"));
        // errorCode is expected as 61 for this GPS-type fix; further down it becomes 62 once no
        // fix is set.
        assertEquals(61, info.getInt("errorCode"));

        BDLocation paris = new BDLocation();
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        paris.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceFix(paris);
        // The new option replaces the previous one: GCJ02 output, no address and a 2000 ms span.
        dart.callFromDart(CHANNEL, "setLocOption", "{\"coorType\":\"GCJ02\",\"isNeedAddress\":false,\"scanSpan\":2000}");
        dart.callFromDart(CHANNEL, "startLocation", null);
        // Idling 4500 ms yields three more fixes, the immediate one and those at 2000 and 4000 ms,
        // for four in total with the earlier one.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(4, fixes().size());
        info = new JSONObject((String) fixes().get(3).arguments);
        assertEquals(48.8566, info.getDouble("latitude"), 1e-9);
        assertEquals("GCJ02", info.getString("coorType"));
        // Paris lies outside China, so inChina is false and the latitude comes back unconverted to
        // within 1e-9, even though GCJ02 was asked for.
        assertFalse(info.getBoolean("inChina"));
        // With isNeedAddress false, the JSON leaves out addrStr entirely.
        assertFalse(info.has("addrStr"));

        // Clearing the fix keeps the scan running: the next tick still sends a call, now with
        // errorCode 62 and inChina false.
        LocationClient.setDeviceFix(null);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        info = new JSONObject((String) fixes().get(4).arguments);
        assertEquals(62, info.getInt("errorCode"));
        assertFalse(info.getBoolean("inChina"));
        dart.callFromDart(CHANNEL, "stopLocation", null);
        // After stopLocation, 6000 ms of idling adds nothing, so the count stays at five.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(5, fixes().size());
    }
}
