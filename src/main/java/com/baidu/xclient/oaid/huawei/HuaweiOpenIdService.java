/*
 * Binder interface to the system identifier service, whose one call returns the OAID string.
 * Stub.asInterface returns the local implementation when the binder lives in this process.
 * Otherwise it wraps the binder in Proxy, which marshals the call across processes.
 */
package com.baidu.xclient.oaid.huawei;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HuaweiOpenIdService extends IInterface {
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements HuaweiOpenIdService {
        /**
         * Interface token written at the start of each request; it has to match the descriptor the
         * remote service checks.
         */
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static HuaweiOpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof HuaweiOpenIdService) {
                return (HuaweiOpenIdService) localInterface;
            }
            return new Proxy(binder);
        }

        static final class Proxy implements HuaweiOpenIdService {
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 1 is the first call transaction; flag 0 makes the call synchronous, so
                    // it blocks until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
