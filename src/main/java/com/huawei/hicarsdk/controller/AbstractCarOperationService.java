/*
 * The HiCar app binds this service and sends the transactions numbered 1 to 5. The binder checks
 * the interface token and unpacks each payload, then calls the matching abstract method. Codes 1
 * to 3 carry a Bundle and code 4 carries a card id. Code 5 is the only one that returns data.
 */
package com.huawei.hicarsdk.controller;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * The app's service that the HiCar app binds to report the car connection and presses on the
 * app's cards; each report is one transaction of the codes below.
 */
public abstract class AbstractCarOperationService extends Service {
    /**
     * Callers must write this exact string as their interface token, or enforceInterface throws
     * SecurityException.
     */
    public static final String DESCRIPTOR = "com.huawei.hicarsdk.controller.ICarOperation";
    public static final int TRANSACTION_HICAR_STARTED = 1;
    public static final int TRANSACTION_HICAR_STOPPED = 2;
    public static final int TRANSACTION_CALL_BACK_APP = 3;
    public static final int TRANSACTION_REMOVE_CARD = 4;
    public static final int TRANSACTION_IS_KEEP_CONNECT = 5;

    private final Binder operation = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Codes outside 1..5 are refused before the token is read, so the caller sees the
            // transaction as unhandled.
            if (code < TRANSACTION_HICAR_STARTED || code > TRANSACTION_IS_KEEP_CONNECT) {
                return false;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_HICAR_STARTED:
                    // Bundles are read with the service's class loader so classes of this app
                    // inside them can be unmarshalled.
                    hiCarStarted(data.readBundle(getClassLoader()));
                    break;
                case TRANSACTION_HICAR_STOPPED:
                    hiCarStopped(data.readBundle(getClassLoader()));
                    break;
                case TRANSACTION_CALL_BACK_APP:
                    callBackApp(data.readBundle(getClassLoader()));
                    break;
                case TRANSACTION_REMOVE_CARD:
                    removeCard(data.readInt());
                    break;
                // Only code 5 reaches here, because the range check has already removed every
                // other value.
                default:
                    reply.writeNoException();
                    // The answer is an int: 1 means keep the connection, 0 means do not.
                    reply.writeInt(isKeepConnect() ? 1 : 0);
                    return true;
            }
            reply.writeNoException();
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return operation;
    }

    /**
     * The subclass methods run on a binder thread, not the main thread.
     */
    public abstract void hiCarStarted(Bundle bundle);

    public abstract void hiCarStopped(Bundle bundle);

    public abstract void callBackApp(Bundle bundle);

    public abstract void removeCard(int cardId);

    public abstract boolean isKeepConnect();
}
