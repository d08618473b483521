/*
 * Builds signed URLs for three kinds of cloud query, sends them with an asynchronous HTTP client
 * and reports each outcome to one listener. Each public search method records the request kind in
 * requestType and whether a token is added, then buildUrl extends the URL and sendRequest hands it
 * to a CloudResponseCallback. That callback later calls parseResponse or notifyStatus. Both read
 * requestType to choose the result type and listener method, so a second search started before the
 * first answers changes how the first is reported. Every listener call and setListener share one
 * lock.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchClient implements ICloudCenter {
    private AsyncHttpClient httpClient = null;
    private CloudListener listener;
    // 10001: cloud search, 10002: detail search, 10003: reverse geocode
    private int requestType;
    /**
     * Set by each search method before buildUrl runs; only reverse geocoding turns it on.
     */
    private boolean appendToken = true;
    /**
     * Nothing in this class changes it, so every built URL gets a sign parameter.
     */
    private boolean appendSign = true;
    /**
     * Lets the callback move parsing onto the main thread.
     */
    Handler mainHandler;
    /**
     * Held around each listener call and around listener replacement, so setListener waits for a
     * callback in progress.
     */
    protected final Lock lock = new ReentrantLock();
    /**
     * Raw body of the latest successful response, written by the callback.
     */
    String lastResponse;

    public CloudSearchClient() {
        this.httpClient = new AsyncHttpClient();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns false without sending when buildUrl gave null. True only means the request was
     * queued; the answer arrives later through the callback.
     */
    private boolean sendRequest(String url) {
        if (url == null) {
            return false;
        } else {
            this.httpClient.get(url, new CloudResponseCallback(this));
            return true;
        }
    }

    /**
     * Returns null for a null or empty URL. It also returns null when there is no auth token,
     * after reporting status -4 to the listener.
     */
    private String buildUrl(String url) {
        if (url != null && !url.equals("")) {
            String authToken = HttpClient.getAuthToken();
            if (authToken == null) {
                this.notifyStatus(-4);
                return null;
            } else {
                String fullUrl = url;
                if (this.appendToken) {
                    fullUrl = url + "&token=" + AppMD5.encodeUrlParamsValue(authToken);
                }

                // Phone info is appended before signing, so the signature covers it.
                fullUrl = fullUrl + HttpClient.getPhoneInfo();
                if (this.appendSign) {
                    // The signature is computed over the encoded query of the URL built so far, so
                    // any parameter appended after it would not be covered.
                    Uri uri = Uri.parse(fullUrl).buildUpon().build();
                    String sign = AppMD5.getSignMD5String(uri.getEncodedQuery());
                    fullUrl = fullUrl + "&sign=" + sign;
                }

                return fullUrl;
            }
        } else {
            return null;
        }
    }

    /**
     * Reports a status with an empty result of the type for the current request. For example, a
     * network failure during searchDetail yields an empty DetailSearchResult with status -3. An
     * unknown request type reports nothing.
     */
    void notifyStatus(int status) {
        switch (this.requestType) {
        case 10001:
            CloudSearchResult searchResult = new CloudSearchResult();
            this.lock.lock();

            try {
                this.listener.onGetSearchResult(searchResult, status);
            } finally {
                this.lock.unlock();
            }
            break;
        case 10002:
            DetailSearchResult detailResult = new DetailSearchResult();
            this.lock.lock();

            try {
                this.listener.onGetDetailSearchResult(detailResult, status);
            } finally {
                this.lock.unlock();
            }
            break;
        case 10003:
            CloudRgcResult rgcResult = new CloudRgcResult();
            this.lock.lock();

            try {
                this.listener.onGetCloudRgcResult(rgcResult, status);
            } finally {
                this.lock.unlock();
            }
            break;
        default:
            break;
        }

    }

    final boolean isMainThread() {
        // A thread with no looper gets null here and so counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Content that is not valid JSON is logged and reported as status 1 with an empty result. If
     * parseFromJSON throws, the result is still delivered with whatever fields were filled before
     * the failure.
     */
    final void parseResponse(String content) {
        JSONObject jsonResp = null;

        try {
            jsonResp = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            this.notifyStatus(1);
            return;
        }

        switch (this.requestType) {
        case 10001:
            CloudSearchResult searchResult = new CloudSearchResult();

            try {
                searchResult.parseFromJSON(jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The lock covers only the listener call, not the parsing above it.
            this.lock.lock();

            try {
                this.listener.onGetSearchResult(searchResult, searchResult.status);
            } finally {
                this.lock.unlock();
            }
            break;
        case 10002:
            DetailSearchResult detailResult = new DetailSearchResult();

            try {
                detailResult.parseFromJSON(jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.lock.lock();

            try {
                this.listener.onGetDetailSearchResult(detailResult, detailResult.status);
            } finally {
                this.lock.unlock();
            }
            break;
        case 10003:
            CloudRgcResult rgcResult = new CloudRgcResult();

            try {
                rgcResult.parseFromJSON(jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.lock.lock();

            try {
                this.listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
            } finally {
                this.lock.unlock();
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void setListener(CloudListener listener) {
        this.lock.lock();

        try {
            this.listener = listener;
        } finally {
            this.lock.unlock();
        }

    }

    @Override
    public boolean searchCloud(String url) {
        // Must be set before buildUrl, because buildUrl may call notifyStatus for a missing token,
        // which dispatches on this value.
        this.requestType = 10001;
        // Cloud and detail searches send no token but still get phone info and a signature.
        this.appendToken = false;
        String newUrl = this.buildUrl(url);
        return this.sendRequest(newUrl);
    }

    @Override
    public boolean searchDetail(String url) {
        this.requestType = 10002;
        this.appendToken = false;
        String newUrl = this.buildUrl(url);
        return this.sendRequest(newUrl);
    }

    @Override
    public boolean reverseGeocode(String url) {
        this.requestType = 10003;
        this.appendToken = true;
        String newUrl = this.buildUrl(url);
        return this.sendRequest(newUrl);
    }
}
