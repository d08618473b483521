package com.baidu.haotian.sso.net;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.haotian.sso.SdkConfig;
import com.baidu.haotian.sso.util.CryptoUtils;
import com.baidu.haotian.sso.util.HashUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Builds report requests for the report server at SdkConfig.reportUrl.
 */
public final class RequestHelper {
    private static final RequestHelper INSTANCE = new RequestHelper();

    private RequestHelper() {
    }

    public static RequestHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** Null while no report server is set. */
    public String buildReportUrl(String sign) {
        // Null rather than a relative URL when no server is set, so callers must skip the upload.
        if (TextUtils.isEmpty(SdkConfig.reportUrl)) {
            return null;
        }
        return SdkConfig.reportUrl + "?appid=" + SdkConfig.appId + "&sign=" + sign;
    }

    /**
     * The upload's key, encrypted with the app's secret (the first 16 characters of its SHA-256
     * digest in hex), then the body encrypted with the key.
     */
    public byte[] encryptBody(byte[] key, String body) {
        try {
            // The 64-character hex digest is cut to its first 16 ASCII characters, giving a
            // 16-byte key.
            byte[] appKey = Arrays.copyOf(HashUtils.digest(SdkConfig.secKey).getBytes(StandardCharsets.US_ASCII), 16);
            byte[] wrappedKey = CryptoUtils.encrypt(appKey, key);
            byte[] data = CryptoUtils.encrypt(key, body.getBytes(StandardCharsets.UTF_8));
            // Wrapped key, then data. For example, a 32-byte wrapped key and 48 bytes of data give
            // 80 bytes, with the data starting at offset 32.
            byte[] payload = Arrays.copyOf(wrappedKey, wrappedKey.length + data.length);
            System.arraycopy(data, 0, payload, wrappedKey.length, data.length);
            return payload;
        } catch (Exception e) {
            // Any failure gives null rather than an exception.
            return null;
        }
    }
}
