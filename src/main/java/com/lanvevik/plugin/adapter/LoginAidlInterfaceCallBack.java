/*
 * A single-method binder interface in standard AIDL form, with no arguments and no result. The
 * provider subclasses Stub. asInterface gives callers the Stub itself inside the same process, and
 * a Proxy that writes parcels to the remote binder otherwise.
 */
package com.lanvevik.plugin.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the provider's login page: the service calls it when a consumer asks for a login.
 */
public interface LoginAidlInterfaceCallBack extends IInterface {

    void launchLoginPage() throws RemoteException;

    public abstract static class Stub extends Binder implements LoginAidlInterfaceCallBack {

        /**
         * Both sides must use this same token; if it is renamed, remote callers fail
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.lanvevik.plugin.adapter.LoginAidlInterfaceCallBack";

        /**
         * Equals 1, the first code available to app transactions.
         */
        static final int TRANSACTION_launchLoginPage = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object lets queryLocalInterface return it, so same-process callers
            // skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub when one is attached, or else a new
         * Proxy.
         */
        public static LoginAidlInterfaceCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof LoginAidlInterfaceCallBack)) {
                return ((LoginAidlInterfaceCallBack) iin);
            }
            return new LoginAidlInterfaceCallBack.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a request for the interface descriptor with the token string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_launchLoginPage: {
                    // Rejects a parcel whose token differs before launchLoginPage runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.launchLoginPage();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Any other code gets Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements LoginAidlInterfaceCallBack {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void launchLoginPage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make the call synchronous, so the caller waits until the
                    // provider's method returns.
                    mRemote.transact(Stub.TRANSACTION_launchLoginPage, _data, _reply, 0);
                    // Rethrows here any exception that the provider wrote with its reply.
                    _reply.readException();
                } finally {
                    // The parcels are recycled in finally so they return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
