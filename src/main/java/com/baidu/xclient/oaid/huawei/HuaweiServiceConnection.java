/*
 * Publishes the bound service into the client when the connection comes up and clears it when the
 * connection drops. isConnected and getOaid on the client read that value.
 */
package com.baidu.xclient.oaid.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class HuaweiServiceConnection implements ServiceConnection {
    final HuaweiOpenIdClient owner;

    HuaweiServiceConnection(HuaweiOpenIdClient owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name,
                                                      IBinder serviceBinder) {
        this.owner.identifierService = HuaweiOpenIdService.Stub.asInterface(serviceBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.identifierService = null;
    }
}
