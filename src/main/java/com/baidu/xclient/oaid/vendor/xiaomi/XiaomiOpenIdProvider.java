/*
 * Reads Xiaomi's identifiers by reflection on a system class: init instantiates it once, and each
 * getter invokes the public method of the same name with the stored context.
 */
package com.baidu.xclient.oaid.vendor.xiaomi;

import android.content.Context;

import com.baidu.xclient.oaid.OpenIdListener;
import com.baidu.xclient.oaid.OpenIdProvider;

/**
 * Xiaomi's identifier service: the system class com.android.id.impl.IdProviderImpl, whose
 * getOAID, getVAID and getAAID take the caller's context.
 */
public final class XiaomiOpenIdProvider implements OpenIdProvider {
    private Context context;
    private Object idProvider;

    @Override
    public void init(Context context, OpenIdListener listener) {
        this.context = context;
        try {
            idProvider = Class.forName("com.android.id.impl.IdProviderImpl").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // When the class is absent or cannot be created, isSupported is false and every getter
            // returns null.
            idProvider = null;
        }
    }

    @Override
    public String getOAID() {
        return call("getOAID");
    }

    @Override
    public String getVAID() {
        return call("getVAID");
    }

    @Override
    public String getAAID() {
        return call("getAAID");
    }

    @Override
    public boolean isSupported() {
        return idProvider != null;
    }

    @Override
    public void shutDown() {
        // After shutDown the getters return null until init runs again.
        idProvider = null;
    }

    private String call(String method) {
        if (idProvider == null) {
            return null;
        }
        try {
            // getMethod finds only a public method taking exactly one Context; any lookup or
            // invocation failure is caught and returns null.
            return (String) idProvider.getClass().getMethod(method, Context.class).invoke(idProvider, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
