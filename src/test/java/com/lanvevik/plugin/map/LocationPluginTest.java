package com.lanvevik.plugin.map;

import static org.junit.Assert.assertEquals;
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
        assertEquals(true, dart.callFromDart(CHANNEL, "setApiKey", "lanvevik-map-key").value);
        assertEquals(false, dart.callFromDart(CHANNEL, "setApiKey", "another-key").value);
    }

    @Test
    public void fixesReachDartOnceOrEveryScanSpanUntilStopped() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setCoorType("bd09ll");
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setAddr(new Address.Builder().address("深圳市南山区科技园").city("深圳市").build());
        LocationClient.setDeviceFix(fix);

        dart.callFromDart(CHANNEL, "setLocOption", "{\"coorType\":\"BD09LL\",\"isNeedAddress\":true,\"scanSpan\":0,"
                + "\"locationMode\":\"Hight_Accuracy\"}");
        dart.callFromDart(CHANNEL, "startLocation", null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, fixes().size());
        JSONObject info = new JSONObject((String) fixes().get(0).arguments);
        assertEquals("onReceiveLocation", fixes().get(0).method);
        assertEquals(22.54, info.getDouble("latitude"), 1e-9);
        assertEquals("BD09LL", info.getString("coorType"));
        assertEquals("深圳市南山区科技园", info.getString("addrStr"));
        assertEquals(61, info.getInt("errorCode"));

        dart.callFromDart(CHANNEL, "setLocOption", "{\"coorType\":\"BD09LL\",\"isNeedAddress\":false,\"scanSpan\":2000}");
        dart.callFromDart(CHANNEL, "startLocation", null);
        ShadowLooper.idleMainLooper(4500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(4, fixes().size());
        assertTrue(new JSONObject((String) fixes().get(3).arguments).isNull("addrStr")
                || !new JSONObject((String) fixes().get(3).arguments).has("addrStr"));
        dart.callFromDart(CHANNEL, "stopLocation", null);
        ShadowLooper.idleMainLooper(6000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(4, fixes().size());
    }
}
