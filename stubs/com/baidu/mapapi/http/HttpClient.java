// Stand-in for the Baidu map SDK (no registry serves it): the SDK's HTTP settings. The auth token comes from the SDK's
// key check with Baidu's server, a licence server: this stand-in is that server's and grants
// none. The phone info is this device's.
package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.mapsdkplatform.comjni.util.AppMD5;

public class HttpClient {

    public enum HttpStateError {
        NO_ERROR,
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String content);

        public abstract void onFailed(HttpStateError error);
    }

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "&os=android&osv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE)
                + "&mb=" + AppMD5.encodeUrlParamsValue(Build.MODEL);
    }
}
