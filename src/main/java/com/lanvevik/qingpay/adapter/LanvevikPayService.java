/*
 * Binds every client to one Broker that lives as long as the service; the broker stores the
 * callbacks a provider registers and routes consumer requests to them. The getters ask the
 * matching provider callback synchronously. Login and refresh requests park the consumer's
 * listener in waitingForToken, trigger the provider, and are answered when the provider calls
 * onTokenChange. Theme and token-change listeners stay registered and are answered on every change
 * until their process is gone. The broker's monitor guards the lists and callback fields, and
 * listeners are called on copies of the lists, outside the lock.
 */
package com.lanvevik.qingpay.adapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.lanvevik.plugin.adapter.AdapterAidlInterface;
import com.lanvevik.plugin.adapter.AidlInterfaceCallback;
import com.lanvevik.plugin.adapter.LoginAidlInterfaceCallBack;
import com.lanvevik.plugin.adapter.ResponseAidlInterface;
import com.lanvevik.plugin.adapter.TokenAidlInterfaceCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Brokers between a data provider and its consumers (LanvevikProviderManager): the provider
 * registers its callbacks and handlers, consumers read through them and wait for tokens it
 * reports with onTokenChange.
 */
public class LanvevikPayService extends Service {
    private final Broker broker = new Broker();

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client receives the same broker, so registrations made by one client are
        // seen by all.
        return broker;
    }

    private static class Broker extends AdapterAidlInterface.Stub {
        /**
         * Provider callbacks for the synchronous getters; each is replaced by its latest
         * registration and read only under the broker's lock.
         */
        private AidlInterfaceCallback tokenCallback;
        private AidlInterfaceCallback userInfoCallback;
        private AidlInterfaceCallback projectConfigCallback;
        private AidlInterfaceCallback themeConfigCallback;
        /**
         * Volatile because launchLoginPage and refreshToken read these two without taking the
         * lock.
         */
        private volatile LoginAidlInterfaceCallBack loginPageNotify;
        private volatile TokenAidlInterfaceCallBack tokenRefreshNotify;
        /**
         * Kept until answer finds the listener's process gone; unlike waitingForToken, these lists
         * are answered on every change.
         */
        private final List<ResponseAidlInterface> tokenChangeListeners = new ArrayList<>();
        private final List<ResponseAidlInterface> themeChangeListeners = new ArrayList<>();
        /** Consumers waiting for the token that ends a login or a refresh. */
        private final List<ResponseAidlInterface> waitingForToken = new ArrayList<>();

        private static String ask(AidlInterfaceCallback callback) throws RemoteException {
            // A RemoteException from the provider propagates to the consumer that made the
            // request.
            return callback == null ? null : callback.onResponse();
        }

        @Override
        public synchronized void registTokenCallback(AidlInterfaceCallback aidlInterface) {
            tokenCallback = aidlInterface;
        }

        @Override
        public synchronized void registUserInfoCallback(AidlInterfaceCallback aidlInterface) {
            userInfoCallback = aidlInterface;
        }

        @Override
        public synchronized void registProjectConfigCallback(AidlInterfaceCallback aidlInterface) {
            projectConfigCallback = aidlInterface;
        }

        @Override
        public synchronized void registThemeConfigCallback(AidlInterfaceCallback aidlInterface) {
            themeConfigCallback = aidlInterface;
        }

        @Override
        public synchronized void registLoginPageNotify(LoginAidlInterfaceCallBack aidlInterface) {
            loginPageNotify = aidlInterface;
        }

        @Override
        public synchronized void registTokenRefreshNotify(TokenAidlInterfaceCallBack listener) {
            tokenRefreshNotify = listener;
        }

        @Override
        public synchronized void registOnTokenChangeNotify(ResponseAidlInterface listener) {
            addOnce(tokenChangeListeners, listener);
        }

        @Override
        public synchronized void registOnThemeChangeNotify(ResponseAidlInterface listener) {
            addOnce(themeChangeListeners, listener);
        }

        /** A binder that registers again keeps its one entry. */
        private static void addOnce(List<ResponseAidlInterface> listeners, ResponseAidlInterface listener) {
            for (ResponseAidlInterface known : listeners) {
                // Proxies are compared by the binder behind them, so a client that registers again
                // through a new proxy object is still listed once.
                if (known.asBinder() == listener.asBinder()) {
                    return;
                }
            }
            listeners.add(listener);
        }

        /**
         * Empty when no provider is registered: consumers then use their local provider.
         */
        @Override
        public synchronized String getToken() throws RemoteException {
            // A null token from the provider is turned into an empty string as well.
            String token = ask(tokenCallback);
            return token == null ? "" : token;
        }

        @Override
        public synchronized String getUserInfo() throws RemoteException {
            // Unlike getToken, these three return null when no provider callback is registered.
            return ask(userInfoCallback);
        }

        @Override
        public synchronized String getThemeConfig() throws RemoteException {
            return ask(themeConfigCallback);
        }

        @Override
        public synchronized String getProjectConfig() throws RemoteException {
            return ask(projectConfigCallback);
        }

        /** What the provider is asked to do; it reports the token with onTokenChange. */
        private interface ProviderAction {
            void run() throws RemoteException;
        }

        /**
         * Asks the provider to act and keeps the listener for the token it reports; without such a
         * provider the listener gets an empty token at once. When the provider's call fails, the
         * listener is no longer waiting.
         */
        private void askForToken(Object providerHandler, ProviderAction action, ResponseAidlInterface listener) throws RemoteException {
            // The empty reply is sent without the lock, and a RemoteException from it reaches the
            // caller.
            if (providerHandler == null) {
                listener.onResponse("");
                return;
            }
            // The listener is queued before the provider is asked, so a token the provider reports
            // while action.run is still executing still reaches it.
            synchronized (this) {
                waitingForToken.add(listener);
            }
            try {
                // Runs without the broker's lock, so the provider can call onTokenChange or other
                // broker methods while it handles the request.
                action.run();
            } catch (RuntimeException | RemoteException e) {
                synchronized (this) {
                    waitingForToken.remove(listener);
                }
                // Rethrown so the consumer sees the failure rather than waiting for a token.
                throw e;
            }
        }

        @Override
        public void launchLoginPage(ResponseAidlInterface listener) throws RemoteException {
            // Read once into a local, so the null check and the call use the same handler even if
            // another registration replaces it meanwhile.
            LoginAidlInterfaceCallBack handler = loginPageNotify;
            askForToken(handler, () -> handler.launchLoginPage(), listener);
        }

        @Override
        public void refreshToken(ResponseAidlInterface listener) throws RemoteException {
            TokenAidlInterfaceCallBack handler = tokenRefreshNotify;
            askForToken(handler, () -> handler.refreshToken(), listener);
        }

        @Override
        public void onTokenChange(String token) {
            List<ResponseAidlInterface> listeners;
            synchronized (this) {
                // Waiting listeners are answered once and then removed; the token-change listeners
                // are copied but stay registered.
                listeners = new ArrayList<>(waitingForToken);
                waitingForToken.clear();
                listeners.addAll(tokenChangeListeners);
            }
            // Listeners are answered outside the lock, so a slow or dead client does not hold up
            // registrations or new requests.
            answer(listeners, token);
        }

        @Override
        public void onThemeChange(String theme) {
            List<ResponseAidlInterface> listeners;
            synchronized (this) {
                // Copies the list under the lock so that registrations during the answers don't
                // disturb the loop.
                listeners = new ArrayList<>(themeChangeListeners);
            }
            answer(listeners, theme);
        }

        /**
         * A listener whose process has gone is dropped.
         */
        private void answer(List<ResponseAidlInterface> listeners, String value) {
            for (ResponseAidlInterface listener : listeners) {
                try {
                    listener.onResponse(value);
                } catch (RemoteException e) {
                    // Only the persistent lists are pruned, and the other listeners in the copy
                    // are still answered.
                    synchronized (this) {
                        tokenChangeListeners.remove(listener);
                        themeChangeListeners.remove(listener);
                    }
                }
            }
        }
    }
}
