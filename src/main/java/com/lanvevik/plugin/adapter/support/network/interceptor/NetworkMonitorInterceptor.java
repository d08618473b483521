/*
 * Fails each OkHttp request early with NoNetworkException when the injected NetworkMonitor reports
 * no connection, and otherwise passes the request on unchanged.
 */
package com.lanvevik.plugin.adapter.support.network.interceptor;

import com.lanvevik.plugin.adapter.support.network.monitor.NetworkMonitor;
import com.lanvevik.plugin.adapter.support.network.monitor.NoNetworkException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络接入拦截器
 */
public class NetworkMonitorInterceptor implements Interceptor {

    NetworkMonitor networkMonitor;

    public NetworkMonitorInterceptor(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked on every request. NoNetworkException is an IOException, so OkHttp reports it as
        // an ordinary call failure.
        if(!networkMonitor.isConnected()){
            throw new NoNetworkException();

        }
        return chain.proceed(chain.request());
    }
}
