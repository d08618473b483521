/*
 * A binder interface in standard AIDL form with one call that carries a String and returns
 * nothing. Receivers subclass Stub. asInterface hands callers the Stub directly inside one process
 * and a Proxy across processes. The Proxy writes the token and the value in the same order that
 * onTransact reads them.
 */
package com.lanvevik.plugin.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a cross-process listener that is handed one String (a token, a theme name) per call.
 */
public interface ResponseAidlInterface extends IInterface {

    void onResponse(String value) throws RemoteException;

    public abstract static class Stub extends Binder implements ResponseAidlInterface {

        /**
         * The token written by Proxy and checked by onTransact; both ends must agree on it.
         */
        private static final String DESCRIPTOR = "com.lanvevik.plugin.adapter.ResponseAidlInterface";

        /**
         * Equals 1, the first code available to app transactions.
         */
        static final int TRANSACTION_onResponse = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Makes queryLocalInterface return this object, so in-process callers call it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a null binder, the local Stub when one is attached, and otherwise a
         * Proxy.
         */
        public static ResponseAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ResponseAidlInterface)) {
                return ((ResponseAidlInterface) iin);
            }
            return new ResponseAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Replies to a request for the descriptor with the token string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // The token check must come first, because the string follows it in the
                    // parcel.
                    data.enforceInterface(DESCRIPTOR);
                    this.onResponse(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ResponseAidlInterface {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResponse(String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, matching the order onTransact reads.
                    _data.writeString(value);
                    // A synchronous call with flags 0; the caller blocks until onResponse returns
                    // remotely.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    // Rethrows here any exception that the receiver sent back with its reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
