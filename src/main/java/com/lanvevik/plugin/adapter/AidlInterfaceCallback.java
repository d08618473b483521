/*
 * Defines a Binder callback with a single method, onResponse, which returns a String. It uses the
 * usual Stub and Proxy pair: Stub handles incoming transactions in the implementing process, and
 * Proxy marshals calls from a remote caller. asInterface hands back the local object when the
 * binder lives in the same process and otherwise wraps it in a Proxy. Both sides must agree on the
 * descriptor string and the transaction code.
 */
package com.lanvevik.plugin.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlInterfaceCallback extends IInterface {

    String onResponse() throws RemoteException;

    public abstract static class Stub extends Binder implements AidlInterfaceCallback {

        private static final String DESCRIPTOR = "com.lanvevik.plugin.adapter.AidlInterfaceCallback";

        /**
         * The only custom transaction code, so onTransact and Proxy.onResponse must use the same
         * value.
         */
        static final int TRANSACTION_onResponse = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it without going through a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static AidlInterfaceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof AidlInterfaceCallback)) {
                return ((AidlInterfaceCallback) iin);
            }
            return new AidlInterfaceCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResponse: {
                    // Checks the token written by the proxy's writeInterfaceToken and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.onResponse();
                    // The exception header is written before the result, matching the Proxy's
                    // order of readException followed by readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements AidlInterfaceCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String onResponse() throws RemoteException {
                // Both parcels come from a pool, and the finally block recycles them even if
                // transact throws a RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
