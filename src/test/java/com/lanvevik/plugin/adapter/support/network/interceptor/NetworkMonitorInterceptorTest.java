/*
 * Checks that NetworkMonitorInterceptor fails a call while its supplier reports offline and lets
 * it through once the supplier reports online. A local JDK HttpServer counts the requests that
 * actually arrive.
 */
package com.lanvevik.plugin.adapter.support.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanvevik.plugin.adapter.support.network.monitor.NoNetworkException;
import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkMonitorInterceptorTest {

    @Test
    public void offlineCallsFailWithoutConnectingAndOnlineCallsGoThrough() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A length of -1 sends a 204 response with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // A one-element array lets the lambda read a value the test changes later.
        boolean[] online = {false};
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkMonitorInterceptor(() -> online[0]))
                .build();
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/ping").build();
        try {
            client.newCall(request).execute();
            fail("offline call went through");
        } catch (NoNetworkException expected) {
            // Zero hits shows the offline call failed before any connection reached the server.
            assertEquals(0, hits.get());
        }

        online[0] = true;
        // try-with-resources closes the response, and finally stops the server even if an
        // assertion fails.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(204, response.code());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
