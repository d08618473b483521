/*
 * Reads OPPO's open identifiers by binding to the heytap IdentifyService and making raw binder
 * calls on it. init only starts the binding, and the binder arrives later in onServiceConnected;
 * until then isSupported is false and every getter returns null. Each getter sends the package
 * name, the certificate SHA-1 and a type tag in one transaction and reads back a string.
 */
package com.baidu.xclient.oaid.vendor.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import com.baidu.xclient.oaid.OpenIdListener;
import com.baidu.xclient.oaid.OpenIdProvider;

import java.security.MessageDigest;

/**
 * OPPO's identifier service: a bound service answering getSerID(package, signature, type) with
 * the OAID ("OUID"), VAID ("DUID") or AAID ("AUID") of the calling app.
 */
public final class OppoOpenIdProvider implements OpenIdProvider {
    private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    private Context context;
    /**
     * Written by the connection callbacks on the main thread and read by getters on any thread,
     * hence volatile.
     */
    private volatile IBinder service;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    public void init(Context context, OpenIdListener listener) {
        this.context = context;
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public String getOAID() {
        return getSerId("OUID");
    }

    @Override
    public String getVAID() {
        return getSerId("DUID");
    }

    @Override
    public String getAAID() {
        return getSerId("AUID");
    }

    @Override
    public boolean isSupported() {
        return service != null;
    }

    @Override
    public void shutDown() {
        if (service != null) {
            // Cleared before unbinding so that concurrent getters stop using the binder at once.
            service = null;
            context.unbindService(connection);
        }
    }

    private String getSerId(String type) {
        // Copied to a local so that a disconnect between the null check and transact cannot swap
        // it for null.
        IBinder binder = service;
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(context.getPackageName());
            data.writeString(signatureSha1());
            data.writeString(type);
            // Transaction code 1 and the write order must match what the service expects; flags 0
            // makes this a blocking call that waits for the reply.
            binder.transact(1, data, reply, 0);
            // readException rethrows an exception the service wrote; like any failure it lands in
            // the catch and yields null.
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both parcels go back to the pool on every path, including early failures.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The service identifies the caller by its package and the SHA-1 of its signing certificate.
     */
    private String signatureSha1() throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // Gives 40 lowercase hex characters; an app with no signatures sends an empty string
        // instead.
        for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
