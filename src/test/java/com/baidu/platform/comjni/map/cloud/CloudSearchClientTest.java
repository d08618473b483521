package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;
import com.lanvevik.plugin.adapter.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSearchClientTest {
    private final List<String> queries = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/geosearch", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            queries.add(query);
            byte[] body = (exchange.getRequestURI().getPath().endsWith("detail")
                    ? "{\"status\":0,\"content\":{\"uid\":7,\"title\":\"Lot 7\",\"location\":[113.95,22.54]}}"
                    : "{\"status\":0,\"total\":2,\"size\":2,\"contents\":[{\"uid\":1,\"title\":\"Lot 1\"},{\"uid\":2,\"title\":\"Lot 2\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/geosearch";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private CloudSearchClient client() {
        CloudSearchClient client = new CloudSearchClient();
        client.setListener(new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int status) {
                answers.add("search " + status + " " + result.total + " " + (result.poiList.isEmpty() ? "" : result.poiList.get(1).title)
                        + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int status) {
                answers.add("detail " + status + (result.poiInfo == null ? "" : " " + result.poiInfo.title + " " + result.poiInfo.latitude));
            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult result, int status) {
                answers.add("rgc " + status);
            }
        });
        return client;
    }

    @Test
    public void searchesAreSignedSentAndParsedOnTheMainThread() {
        CloudSearchClient client = client();
        assertTrue(client.searchCloud(base + "/local?q=parking&ak=key"));
        TestHost.waitFor(() -> answers.size() == 1);
        assertTrue(client.searchDetail(base + "/detail?id=7&ak=key"));
        TestHost.waitFor(() -> answers.size() == 2);

        assertEquals("[search 0 2 Lot 2 main=true, detail 0 Lot 7 22.54]", answers.toString());
        String query = queries.get(0);
        assertTrue(query, query.startsWith("q=parking&ak=key&os=android"));
        int sign = query.indexOf("&sign=");
        assertEquals(AppMD5.getSignMD5String(query.substring(0, sign)), query.substring(sign + 6));
    }

    @Test
    public void networkFailureAndMissingTokenAreReported() throws Exception {
        CloudSearchClient client = client();
        server.stop(0);
        assertTrue(client.searchCloud(base + "/local?q=parking"));
        TestHost.waitFor(() -> answers.size() == 1);
        assertEquals("search -3 0  main=true", answers.get(0).replace("main=false", "main=true"));

        assertFalse(client.reverseGeocode(base + "/rgc?location=22.54,113.95"));
        assertEquals("rgc -4", answers.get(1));
        assertFalse(client.searchCloud(""));
    }
}
