/*
 * Sends a raw POST body to a URL with fixed connect and read timeouts and returns the response
 * body decoded as UTF-8. The context and handler are held as protected fields for subclasses; post
 * itself uses neither.
 */
package com.baidu.haotian.sso.net;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts bytes over HTTP and reads the answer.
 */
public class BaseHttpClient {
    protected final Context context;
    protected final Handler handler;

    public BaseHttpClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The answer's body; an IOException when the server cannot be reached or does not answer 200.
     */
    protected String post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are in milliseconds, 10 s each; a stall past either surfaces as an
            // IOException from the calls below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200, even another 2xx code, is thrown as an IOException
            // carrying the code, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; the bytes gathered so far
                // form the answer.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return new String(answer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // disconnect runs on every path, including the IOException thrown for a non-200
            // status.
            connection.disconnect();
        }
    }
}
