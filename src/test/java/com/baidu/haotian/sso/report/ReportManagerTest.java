/*
 * Tests that the SDK stores report records for login results and page openings, and uploads them
 * encrypted under ReportManager's rules. setUp resets the SDK's singletons and fakes the SIM and
 * carrier state. It then gives the API keys and consent through the plugin channel and starts an
 * HTTP server on a free local port. The server's handler decrypts each upload into uploads and
 * replies with answer. The tests read the stored records through ReportDatabase to follow what was
 * queued and what was deleted.
 */
package com.baidu.haotian.sso.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.haotian.sso.SdkConfig;
import com.baidu.haotian.sso.core.CarrierGateway;
import com.baidu.haotian.sso.core.ServerClient;
import com.baidu.haotian.sso.core.SsoPreferences;
import com.baidu.haotian.sso.report.db.ReportDatabase;
import com.baidu.haotian.sso.report.entity.ReportRecord;
import com.baidu.haotian.sso.util.HashUtils;
import com.baidu.haotian.sso.util.UiUtils;
import com.baidu.haotian.sso.ui.AuthActivity;
import com.lanvevik.plugin.adapter.TestHost;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DartExecutor dart = new FlutterEngine(app).getDartExecutor();
    /**
     * Request URIs and decrypted bodies, one entry per upload, in arrival order.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<JSONArray> uploads = new ArrayList<>();
    /**
     * The server's reply; the second test shows that response 0 leaves the records stored while
     * response 1 lets them be deleted.
     */
    private String answer = "{\"response\":1}";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // the SDK's singletons keep the first context: start from this test's application
        ReportDatabase previous = ReflectionHelpers.getStaticField(ReportDatabase.class, "instance");
        // The old database is closed before its reference is dropped, so its connection does not
        // stay open across tests.
        if (previous != null) {
            previous.close();
        }
        ReflectionHelpers.setStaticField(ReportManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ReportDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(ReportReceiver.class, "registered", null);
        // The SDK reads this operator code and the number below in place of a real SIM.
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        CarrierGateway.setSimNumber("18612345678");
        // Zero latency makes carrier calls finish at once unless a test raises it.
        CarrierGateway.setLatency(0);
        ServerClient.setOnline(true);
        Map<String, Object> keys = new HashMap<>();
        keys.put("appKey", "qing-app");
        keys.put("secKey", "qing-secret");
        dart.callFromDart("baidu_pnvs_plugin", "setApiKey", keys);
        dart.callFromDart("baidu_pnvs_plugin", "setUserAuthPrivacyState", true);

        // Port 0 lets the system choose a free port, and the URL below reads the one that was
        // chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            urls.add(exchange.getRequestURI().toString());
            try (InputStream in = exchange.getRequestBody()) {
                // If decryption or JSON parsing fails, the handler throws, so nothing is added for
                // that request.
                uploads.add(new JSONArray(decrypt(in.readAllBytes())));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkConfig.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkConfig.reportUrl = "";
        CarrierGateway.setLatency(0);
    }

    /** The report server's side: unwrap the upload key with the app secret, then the body. */
    private static String decrypt(byte[] payload) throws Exception {
        // The first 16 bytes of the ASCII digest of the secret form an AES-128 key. The first 32
        // payload bytes (two AES blocks) hold the upload key encrypted under that key, and the
        // rest is the body encrypted with the upload key.
        byte[] appKey = Arrays.copyOf(HashUtils.digest("qing-secret").getBytes(StandardCharsets.US_ASCII), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey, "AES"));
        byte[] key = cipher.doFinal(Arrays.copyOf(payload, 32));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Arrays.copyOfRange(payload, 32, payload.length)), StandardCharsets.UTF_8);
    }

    private List<ReportRecord> stored() {
        return ReportDatabase.getInstance(app).queryAll("1,2");
    }

    private List<String> storedEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (ReportRecord record : stored()) {
            // Each record becomes "<field 5>/<type>"; for example, event 1077104 of type 2 gives
            // "1077104/2".
            events.add(new JSONObject(record.getContent()).getString("5") + "/" + record.getType());
        }
        return events;
    }

    private void network(int type) {
        // Makes the given network type the active, connected network that the upload rules check.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void resultsPageOpeningsAndTimeoutsAreRecordedOnceConsentIsGiven() throws Exception {
        // before consent no device data is read: the refused results leave no report (the tasks run in order)
        dart.callFromDart("baidu_pnvs_plugin", "setUserAuthPrivacyState", false);
        // Two refused calls, each answered with errorCode 2001 while consent is off.
        for (int i = 0; i < 2; i++) {
            DartExecutor.Reply refused = TestHost.await(dart.callFromDart("baidu_pnvs_plugin", "preLogin", 3000));
            assertEquals(2001, new JSONObject((String) refused.value).getInt("errorCode"));
        }
        dart.callFromDart("baidu_pnvs_plugin", "setUserAuthPrivacyState", true);
        TestHost.await(dart.callFromDart("baidu_pnvs_plugin", "preLogin", 3000));
        // Only the call made after consent adds a record, so the count is 1, not 3.
        TestHost.waitFor(() -> stored().size() == 1);
        JSONObject status = new JSONObject(stored().get(0).getContent());
        // Field 5 carries the event id, field 8 the app key and field 2 the package name.
        assertEquals("1077104", status.getString("5"));
        assertEquals("qing-app", status.getString("8"));
        assertEquals(app.getPackageName(), status.getString("2"));
        JSONObject section = status.getJSONArray("module_section").getJSONObject(0);
        assertEquals(2, section.getInt("0"));
        assertEquals(0, section.getInt("4"));

        dart.callFromDart("baidu_pnvs_plugin", "openLoginPage", 3000);
        Intent[] page = new Intent[1];
        // Robolectric only records the started intent, so the test builds and sets up AuthActivity
        // itself; the one-element array lets the lambda store the intent.
        TestHost.waitFor(() -> (page[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        Robolectric.buildActivity(AuthActivity.class, page[0]).setup();
        // Opening the page adds the second record.
        TestHost.waitFor(() -> stored().size() == 2);

        // A carrier latency of 500 ms exceeds the 100 ms timeout; idling the main looper for 200
        // ms runs past the timeout, so preLogin answers with errorCode 2002.
        CarrierGateway.setLatency(500);
        DartExecutor.Reply late = dart.callFromDart("baidu_pnvs_plugin", "preLogin", 100);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        TestHost.await(late);
        assertEquals(2002, new JSONObject((String) late.value).getInt("errorCode"));
        // The timeout adds two records, making four in all.
        TestHost.waitFor(() -> stored().size() == 4);
        assertEquals("[1077104/2, 1077112/2, 1077113/2, 1077104/2]", storedEvents().toString());
    }

    @Test
    public void storedEventsAreUploadedEncryptedWhenTheIntervalHasPassed() throws Exception {
        ReportManager reports = ReportManager.getInstance(app);
        // report stores each record at once, before any upload happens.
        reports.report("[{\"0\":2}]", "1077104", 2);
        reports.report("[{\"0\":2}]", "1077112", 2);
        assertEquals(2, stored().size());

        network(ConnectivityManager.TYPE_WIFI);
        answer = "{\"response\":0}";
        // On Wi-Fi, one upload carries both records in stored order, with appid and sign in the
        // query string.
        reports.checkAndUpload();
        TestHost.waitFor(() -> uploads.size() == 1);
        assertEquals(2, uploads.get(0).length());
        assertEquals("1077112", uploads.get(0).getJSONObject(1).getString("5"));
        assertTrue(urls.get(0).startsWith("/report?appid=qing-app&sign="));
        // Reply 0 leaves both records stored.
        assertEquals(2, stored().size());

        answer = "{\"response\":1}";
        // The timer broadcast triggers another upload, and with reply 1 the records are deleted.
        app.sendBroadcast(new Intent(UiUtils.ACTION_TIMER));
        TestHost.waitFor(() -> stored().isEmpty());
        assertEquals(2, uploads.size());
        reports.report("[{\"0\":2}]", "1077113", 2);
        reports.checkAndUpload();
        // A fixed sleep is used, since the check is that no upload happens.
        Thread.sleep(200);
        assertEquals("interval not passed", 2, uploads.size());

        network(ConnectivityManager.TYPE_MOBILE);
        SsoPreferences preferences = SsoPreferences.getInstance(app);
        // A last report time of 0 lets the interval pass. The uploaded bytes are set 10 below the
        // daily mobile cap in bytes (for example 1048566 for a 1 MB cap), and the assertion below
        // expects no upload at that point.
        preferences.setLastReportTime(0);
        preferences.setUploadDate(UiUtils.getCurrentDate());
        preferences.setUploadedBytes(preferences.getMobileUploadLimitMb() * 1048576L - 10);
        reports.checkAndUpload();
        Thread.sleep(200);
        assertEquals("daily mobile cap", 2, uploads.size());
        // With the counter reset, the same check uploads and empties the store.
        preferences.setUploadedBytes(0);
        reports.checkAndUpload();
        TestHost.waitFor(() -> stored().isEmpty());
        assertEquals(3, uploads.size());
    }
}
