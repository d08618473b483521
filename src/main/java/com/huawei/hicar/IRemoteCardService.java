/*
 * Defines the binder contract for HiCar's card service in the standard AIDL form: the interface
 * methods, a Stub that a service extends to receive calls, and a Proxy that a client uses to send
 * them. asInterface picks the in-process object directly or wraps a remote binder in a Proxy. Each
 * Proxy method writes the interface token and its arguments into a parcel. Stub.onTransact reads
 * them back in the same order under the same transaction code before calling the real method.
 */
package com.huawei.hicar;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

/**
 * Binder interface of HiCar's card service, which shows the apps' cards on the car screen.
 */
public interface IRemoteCardService extends IInterface {

    int registerCard(String packageName, Bundle parameters) throws RemoteException;

    void updateCard(int cardId, RemoteViews cardView, Bundle parameters) throws RemoteException;

    void removeCard(int cardId) throws RemoteException;

    void setValue(int cardId, Bundle eventExtras) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCardService {
        private static final String DESCRIPTOR = "com.huawei.hicar.IRemoteCardService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION (1) and follow declaration order; both sides must
         * use the same numbers, or calls reach the wrong method.
         */
        static final int TRANSACTION_registerCard = Binder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_updateCard = Binder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_removeCard = Binder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setValue = Binder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return the Stub
            // itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the service's own process the binder is the Stub, so calls go straight to it
            // without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteCardService) {
                return (IRemoteCardService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null parcelable travels as a 0 flag, any other as a 1 flag followed by its contents.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the descriptor query that Binder uses to learn which interface this
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCard: {
                    // enforceInterface throws SecurityException if the caller's token differs,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    Bundle parameters = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int cardId = this.registerCard(packageName, parameters);
                    // writeNoException comes before the result, so the proxy's readException finds
                    // no error marker and can then read the id.
                    reply.writeNoException();
                    reply.writeInt(cardId);
                    return true;
                }
                case TRANSACTION_updateCard: {
                    data.enforceInterface(DESCRIPTOR);
                    int cardId = data.readInt();
                    // The reads mirror updateCard's writes: the id, then the flagged RemoteViews,
                    // then the flagged Bundle; reordering either side misreads the parcel.
                    RemoteViews cardView = data.readInt() != 0 ? RemoteViews.CREATOR.createFromParcel(data) : null;
                    Bundle parameters = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.updateCard(cardId, cardView, parameters);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCard:
                    data.enforceInterface(DESCRIPTOR);
                    this.removeCard(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int cardId = data.readInt();
                    Bundle eventExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.setValue(cardId, eventExtras);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteCardService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private static void writeParcelable(Parcel data, android.os.Parcelable value) {
                if (value == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                }
            }

            /**
             * Owns data and always recycles it; on success the caller receives the reply and must
             * recycle it, and on failure it is recycled here before rethrowing.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows locally any exception the Stub wrote into the reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the descriptor token that enforceInterface checks on the
             * other side.
             */
            private static Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int registerCard(String packageName, Bundle parameters) throws RemoteException {
                Parcel data = obtain();
                data.writeString(packageName);
                writeParcelable(data, parameters);
                Parcel reply = call(TRANSACTION_registerCard, data);
                try {
                    // The finally recycles the reply even if reading the id fails.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void updateCard(int cardId, RemoteViews cardView, Bundle parameters) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(cardId);
                writeParcelable(data, cardView);
                writeParcelable(data, parameters);
                // Void calls still wait for the reply so that remote exceptions surface, then
                // recycle it at once.
                call(TRANSACTION_updateCard, data).recycle();
            }

            @Override
            public void removeCard(int cardId) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(cardId);
                call(TRANSACTION_removeCard, data).recycle();
            }

            @Override
            public void setValue(int cardId, Bundle eventExtras) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(cardId);
                writeParcelable(data, eventExtras);
                call(TRANSACTION_setValue, data).recycle();
            }
        }
    }
}
