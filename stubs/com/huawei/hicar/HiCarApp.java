// Stand-in for the HiCar app on the phone (a car-side service, not rebuilt): its card service
// hands out increasing card ids and keeps each card's bundle, updates and removals; its other
// side reports to an app's AbstractCarOperationService (HiCar started, stopped, a button pressed).
package com.huawei.hicar;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.huawei.hicarsdk.controller.AbstractCarOperationService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HiCarApp extends Service {
    /** Cards on the car screen by id, with the bundle they were registered or last updated with. */
    public final Map<Integer, Bundle> cards = new LinkedHashMap<>();
    public final List<Integer> updated = new ArrayList<>();
    public final List<Integer> removed = new ArrayList<>();
    private int lastCardId;

    private final IRemoteCardService.Stub cardService = new IRemoteCardService.Stub() {
        @Override
        public int registerCard(String packageName, Bundle parameters) {
            cards.put(++lastCardId, parameters);
            return lastCardId;
        }

        @Override
        public void updateCard(int cardId, RemoteViews cardView, Bundle parameters) {
            updated.add(cardId);
            cards.put(cardId, parameters);
        }

        @Override
        public void removeCard(int cardId) {
            removed.add(cardId);
            cards.remove(cardId);
        }

        @Override
        public void setValue(int cardId, Bundle eventExtras) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return cardService;
    }

    public static void reportStarted(IBinder carOperation, Bundle info) throws RemoteException {
        report(carOperation, AbstractCarOperationService.TRANSACTION_HICAR_STARTED, info);
    }

    public static void reportStopped(IBinder carOperation, Bundle info) throws RemoteException {
        report(carOperation, AbstractCarOperationService.TRANSACTION_HICAR_STOPPED, info);
    }

    /** The driver pressed a card button: its action bundle goes back to the app. */
    public static void reportButtonPressed(IBinder carOperation, Bundle action) throws RemoteException {
        report(carOperation, AbstractCarOperationService.TRANSACTION_CALL_BACK_APP, action);
    }

    private static void report(IBinder carOperation, int code, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AbstractCarOperationService.DESCRIPTOR);
            data.writeBundle(bundle);
            carOperation.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
