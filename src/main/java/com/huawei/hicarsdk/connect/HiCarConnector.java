/*
 * Keeps a single per-process connection to the HiCar remote card service and routes card calls to
 * it over binder. Callers hand a PendingRequest to bindRemoteCardService. Requests are queued
 * under a lock and then either run when onServiceConnected arrives or told remoteServiceNotRunning
 * on a null binding, and the queue is cleared after each drain. Binding happens only after
 * AuthSignUtil.checkSign passes. registerCard, updateCard and removeCard read the service
 * reference into a local variable and return -1 or do nothing when it is absent. Remote exceptions
 * are logged and swallowed.
 */
package com.huawei.hicarsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import com.huawei.hicar.IRemoteCardService;
import com.huawei.hicarsdk.job.PendingRequest;
import com.huawei.hicarsdk.sign.AuthSignUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connect HiCar
 */
public class HiCarConnector implements ServiceConnection {
    private static final String TAG = "HiCarConnector ";

    /**
     * Action used to connect to the HiCar service.
     */
    private static final String ACTION_CONNECT = "com.huawei.hicar.ACTION_CONNECT";

    /**
     * HiCar package name.
     */
    private static final String HI_CAR_PACKAGE = "com.huawei.hicar";

    /**
     * Keeps the application Context of the first getInstance call; later contexts are ignored.
     */
    private static HiCarConnector sInstance;

    /**
     * Guards mPendingRequestList, which both caller threads and the binder callbacks touch.
     */
    private static final Object PENDINGREQUEST_LOCK = new Object();

    private Context mContext;

    private IRemoteCardService mRemoteCardService;

    /**
     * Requests waiting for a connection. The list is emptied only by onServiceConnected, which
     * runs the requests, or by onNullBinding, which notifies them.
     */
    private List<PendingRequest> mPendingRequestList = new ArrayList<>(1);

    /**
     * True only between onServiceConnected and the next disconnect, unbind or binding death.
     */
    private AtomicBoolean mIsConnected = new AtomicBoolean(false);

    private HiCarConnector(Context context) {
        mContext = context;
    }

    /**
     * Sets the package on the Intent so only HiCar's own service matches. BIND_AUTO_CREATE starts
     * that service if it is not running. All binding callbacks come back to this instance.
     */
    private void bindRemoteCardService() {
        if (!AuthSignUtil.checkSign(mContext)) {
            Log.w(TAG, "is not have hicar");
            return;
        }

        Intent service = new Intent();
        service.setAction(ACTION_CONNECT);
        service.addCategory(Intent.CATEGORY_DEFAULT);
        service.setPackage(HI_CAR_PACKAGE);
        mContext.bindService(service, this, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "bindRemoteCardService: ");
    }

    /**
     * bind Remote Card Service
     *
     * @param pendingRequest PendingRequest instance
     */
    public void bindRemoteCardService(PendingRequest pendingRequest) {
        if (!AuthSignUtil.checkSign(mContext)) {
            Log.w(TAG, "is not have hicar");
            return;
        }
        // A bound connection gets no second onServiceConnected, so the request runs now.
        if (isServiceConnected()) {
            pendingRequest.execute();
            return;
        }
        // The request is queued before binding so it is already in the list when
        // onServiceConnected drains it.
        synchronized (PENDINGREQUEST_LOCK) {
            mPendingRequestList.add(pendingRequest);
        }
        bindRemoteCardService();
    }

    public void unbindRemoteCardService() {
        mContext.unbindService(this);
        // Clears both the flag and the reference so later card calls take their not-connected
        // path.
        mIsConnected.set(false);
        mRemoteCardService = null;
        Log.d(TAG, "unbindRemoteCardService: ");
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d(TAG, "onServiceConnected: component = " + componentName);
        mRemoteCardService = IRemoteCardService.Stub.asInterface(iBinder);
        synchronized (PENDINGREQUEST_LOCK) {
            // The flag is set inside the lock. Requests are then executed on the callback thread,
            // in the order they were queued.
            mIsConnected.set(true);
            for (PendingRequest pendingRequest : mPendingRequestList) {
                pendingRequest.execute();
            }
            mPendingRequestList.clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d(TAG, "onServiceDisconnected: component = " + componentName);
        mRemoteCardService = null;
        mIsConnected.set(false);
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        Log.d(TAG, "onBindingDied: component = " + componentName);
        // Rebinds through the private overload. Requests still in the queue stay there and run on
        // the next successful connect.
        unbindRemoteCardService();
        bindRemoteCardService();
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        Log.d(TAG, "onNullBinding: component = " + componentName);
        synchronized (PENDINGREQUEST_LOCK) {
            // A null binding means no usable service. Each waiting request is told so, the queue
            // is emptied, and the binding is released.
            for (PendingRequest pendingRequest : mPendingRequestList) {
                pendingRequest.remoteServiceNotRunning();
            }
            mPendingRequestList.clear();
        }
        unbindRemoteCardService();
    }

    /**
     * is remote card Service Connected.
     *
     * @return true if connected false else
     */
    public boolean isServiceConnected() {
        return mIsConnected.get();
    }

    public int registerCard(String packageName, Bundle parameters) {
        // Reading the field once into a local means a concurrent disconnect setting it to null
        // cannot slip in between the null check and the call.
        IRemoteCardService remoteCardService = mRemoteCardService;
        if (remoteCardService == null) {
            Log.d(TAG, "registerCard: service is not connected!");
            return -1;
        }

        // Stays -1 if the remote call throws, so callers get -1 both when not connected and when
        // the call fails.
        int cardId = -1;
        try {
            cardId = remoteCardService.registerCard(packageName, parameters);
        } catch (RemoteException e) {
            Log.w(TAG, "register card find a remote exception! ");
        }

        Log.d(TAG, "registerCard: package = " + packageName +
                ", cardId = " + cardId +
                ", parameters = " + parameters);
        return cardId;
    }

    public void updateCard(int cardId, RemoteViews cardView, Bundle parameters) {
        IRemoteCardService remoteCardService = mRemoteCardService;
        if (remoteCardService == null) {
            Log.d(TAG, "updateCard: service is not connected!");
            return;
        }

        try {
            remoteCardService.updateCard(cardId, cardView, parameters);
        } catch (RemoteException e) {
            Log.w(TAG, "updateCard find a remote exception! ");
        }
        Log.d(TAG, "updateCard: cardId = " + cardId);
    }

     /**
     * To remove the card.
     * @param cardId Id of the Card to be removed.
     */
    public void removeCard(final int cardId) {
        // When not connected, a retry request is queued that removes the card on the next
        // onServiceConnected. This path does not start a bind itself. Execution then continues to
        // the direct attempt below.
        if (!isServiceConnected()) {
            PendingRequest pendingRequest = new PendingRequest() {
                @Override
                public void execute() {
                    try {
                        mRemoteCardService.removeCard(cardId);
                    } catch (RemoteException e) {
                        Log.e(TAG, "removeCard find a remote exception!");
                    }
                }

                @Override
                public void remoteServiceNotRunning() {

                }
            };
            synchronized (PENDINGREQUEST_LOCK) {
                mPendingRequestList.add(pendingRequest);
            }
        }
        IRemoteCardService remoteCardService = mRemoteCardService;
        if (remoteCardService == null) {
            Log.d(TAG, "removeCard: service is not connected!");
            return;
        }

        try {
            remoteCardService.removeCard(cardId);
        } catch (RemoteException e) {
            Log.w(TAG, "removeCard find a remote exception! ");
        }
        Log.d(TAG, "removeCard: cardId = " + cardId);
    }

     /**
     * To send event to the Hicar for processing.
     * @param cardId Id of the Card for which event is generated.
     * @param eventExtras bundle with event details to be sent to the hicar.
     */
    public void sendEvent(int cardId, Bundle eventExtras) {
        // Needs both the reference and the flag. Events are not queued, so any event sent while
        // not connected is dropped after logging.
        if (mRemoteCardService == null || !isServiceConnected()) {
            Log.w(TAG, "HiCarConnector not running");
            return;
        }

        try {
            mRemoteCardService.setValue(cardId, eventExtras);
        } catch (RemoteException e) {
            Log.w(TAG, "removeCard find a remote exception! ");
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized HiCarConnector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HiCarConnector(context.getApplicationContext());
        }
        return sInstance;
    }
}
