/*
 * Drives the OCR plugin's method channel as Dart would, through the executor of a Flutter engine
 * hosted by Robolectric, and checks what comes back. The licence registration is answered later,
 * from the main looper, and its answer is a map whose registerResult is false. The platform
 * version is answered at once. After that refusal, each recognition method answers with the same
 * error code instead of a result.
 */
package com.lanvevik.plugin.ocr_plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OcrPluginTest {
    private static final String CHANNEL = "com.lanvevik.api.recognize";
    private final DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();

    @Test
    public void licenceIsRefusedAndThePlatformVersionAnswered() {
        DartExecutor.Reply register = dart.callFromDart(CHANNEL, "registerOcr", null);
        // A status of NONE before idling shows that registerOcr is not answered inside the call
        // itself but from a task posted to the main looper.
        assertEquals(DartExecutor.Status.NONE, register.status);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonMap("registerResult", false), register.value);
        assertEquals("Android " + Build.VERSION.RELEASE, dart.callFromDart(CHANNEL, "getPlatformVersion", null).value);
    }

    @Test
    public void recognitionIsRefusedWhileTheLicenceIsNotGranted() {
        dart.callFromDart(CHANNEL, "registerOcr", null);
        ShadowLooper.idleMainLooper();
        Map<String, Object> args = new HashMap<>();
        args.put("filePath", "/sdcard/card.jpg");
        args.put("idCardSide", "front");
        for (String method : new String[]{"recBankCard", "recIDCard", "recVehicleLicense", "recDrivingLicense"}) {
            // The method name is the assertion message, so a failure names the channel method that
            // answered differently.
            assertEquals(method, "初始化未完成", dart.callFromDart(CHANNEL, method, args).errorCode);
        }
    }
}
