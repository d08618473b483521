/*
 * Supplies only the OAID on Huawei devices by binding a system identifier service; AAID and VAID
 * are always null.
 */
package com.baidu.xclient.oaid.huawei;

import android.content.Context;
import android.content.Intent;

import com.baidu.xclient.oaid.OpenIdListener;
import com.baidu.xclient.oaid.OpenIdProvider;

public final class HuaweiOpenIdProvider implements
        OpenIdProvider {
    /**
     * Created by init and dereferenced by getOAID, isSupported and shutDown, so init must be
     * called first.
     */
    private HuaweiOpenIdClient client;

    @Override
    public final String getAAID() {
        return null;
    }

    @Override
    public final String getOAID() {
        return client.getOaid();
    }

    @Override
    public final String getVAID() {
        return null;
    }

    @Override
    public final void init(Context context, OpenIdListener listener) {
        client = new HuaweiOpenIdClient(context, listener);
        client.connection = new HuaweiServiceConnection(client);
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // Binding is asynchronous. isSupported stays false and getOAID returns null until the
        // connection callback stores the service.
        client.context.bindService(intent, client.connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final boolean isSupported() {
        return client.isConnected();
    }

    /**
     * Unbinds the connection that init bound, whether or not the service is connected now.
     */
    @Override
    public final void shutDown() {
        try {
            if (client.connection != null) {
                // Cleared before unbinding, because unbindService does not trigger
                // onServiceDisconnected to clear it.
                client.identifierService = null;
                client.context.unbindService(client.connection);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
