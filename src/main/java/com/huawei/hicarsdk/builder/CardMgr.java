/*
 * Each public call first checks that HiCar is alive and throws RemoteServiceNotRunning at once if
 * not, before any request exists. It then takes the shared HiCarConnector and wraps the card work
 * in a PendingRequest. run either executes that request on the caller's thread or hands it to
 * bindRemoteCardService. The card id from registerCard comes back only through CreateCardBack.
 */
package com.huawei.hicarsdk.builder;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hicarsdk.connect.HiCarConnector;
import com.huawei.hicarsdk.exception.RemoteServiceNotRunning;
import com.huawei.hicarsdk.job.CreateCardBack;
import com.huawei.hicarsdk.job.PendingRequest;
import com.huawei.hicarsdk.util.CommonUtils;

/**
 * Creates, updates and removes cards on the car screen through HiCar's card service; a request
 * made before the service is connected waits for the connection.
 */
public final class CardMgr {
    private CardMgr() {
    }

    /**
     * The card is registered under the caller's package name. A missing HiCar surfaces as the
     * thrown exception, while callBack.remoteServiceNotRunning covers a request that was already
     * queued.
     */
    public static void createCard(Context context, CardBuilder cardBuilder, CreateCardBack callBack) throws RemoteServiceNotRunning {
        HiCarConnector connector = connect(context);
        run(connector, new PendingRequest() {
            @Override
            public void execute() {
                Bundle parameters = cardBuilder.build();
                parameters.putInt("cardType", cardBuilder.getCardType());
                parameters.putInt("priority", cardBuilder.getPriority());
                callBack.callBack(connector.registerCard(context.getPackageName(), parameters));
            }

            @Override
            public void remoteServiceNotRunning() {
                callBack.remoteServiceNotRunning();
            }
        });
    }

    /**
     * Has no callback, so a queued request that finds no service ends silently; the null argument
     * is passed to updateCard unchanged.
     */
    public static void updateCard(Context context, int cardId, CardBuilder cardBuilder) throws RemoteServiceNotRunning {
        HiCarConnector connector = connect(context);
        run(connector, new PendingRequest() {
            @Override
            public void execute() {
                connector.updateCard(cardId, null, cardBuilder.build());
            }

            @Override
            public void remoteServiceNotRunning() {
            }
        });
    }

    /**
     * Removal by id only; failures after queuing are not reported to the caller.
     */
    public static void destoryCard(Context context, int cardId) throws RemoteServiceNotRunning {
        HiCarConnector connector = connect(context);
        run(connector, new PendingRequest() {
            @Override
            public void execute() {
                connector.removeCard(cardId);
            }

            @Override
            public void remoteServiceNotRunning() {
            }
        });
    }

    /**
     * The liveness check comes before getInstance, so no connector is taken when HiCar is absent.
     */
    private static HiCarConnector connect(Context context) throws RemoteServiceNotRunning {
        if (!CommonUtils.checkRemoteServiceAlive(context)) {
            throw new RemoteServiceNotRunning();
        }
        return HiCarConnector.getInstance(context);
    }

    /**
     * When already connected, the request runs now on the calling thread, not later.
     */
    private static void run(HiCarConnector connector, PendingRequest request) {
        if (connector.isServiceConnected()) {
            request.execute();
        } else {
            connector.bindRemoteCardService(request);
        }
    }
}
