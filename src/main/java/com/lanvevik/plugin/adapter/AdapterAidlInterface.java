/*
 * Defines the Binder IPC contract between a client and an adapter service through sixteen calls.
 * These calls register callbacks, fetch token, user info, theme and project config strings, and
 * push token or theme changes. An implementation extends Stub, whose onTransact reads each
 * incoming Parcel, checks the interface token, unpacks the argument and calls the matching method.
 * Clients obtain an AdapterAidlInterface from asInterface. It returns the local object when
 * in-process, or wraps the IBinder in Proxy, whose methods write the same token and argument,
 * transact and read back any exception and string result. Transaction codes and argument order
 * must stay identical on both sides.
 */
package com.lanvevik.plugin.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Extends IInterface so asBinder exposes the underlying Binder; each method declares
 * RemoteException because calls made through Proxy cross a process boundary and fail with it if
 * the remote process dies.
 */
public interface AdapterAidlInterface extends IInterface {
    /**
     * 个人中心 登陆页面
     */
    void launchLoginPage(ResponseAidlInterface listener) throws RemoteException;

    /**
     * 注册登陆页面
     */
    void registLoginPageNotify(LoginAidlInterfaceCallBack aidlInterface) throws RemoteException;
    /**
     * 注册 Token Listener
     */
    void registTokenCallback(AidlInterfaceCallback aidlInterface) throws RemoteException;

    /**
     * 注册 UserInfo Listener
     */
    void registUserInfoCallback(AidlInterfaceCallback aidlInterface) throws RemoteException;

    /**
     * 直接 获取Token
     */
    String getToken() throws RemoteException;

    /**
     * 直接 获取UserInfo
     */
    String getUserInfo() throws RemoteException;

    /**
     * 注册 ProjectConfig Listener
     */
    void registProjectConfigCallback(AidlInterfaceCallback aidlInterface) throws RemoteException;

    /**
     * 注册 ThemeConfig Listener
     */
    void registThemeConfigCallback(AidlInterfaceCallback aidlInterface) throws RemoteException;

    /**
     * 直接 ThemeConfig
     */
    String getThemeConfig() throws RemoteException;

    /**
     * 直接 ProjectConfig
     */
    String getProjectConfig() throws RemoteException;

    /**
     * 注册Token变化通知
     */
    void registOnTokenChangeNotify(ResponseAidlInterface listener) throws RemoteException;

    /**
     * Token 更新改变
     */
    void onTokenChange(String token) throws RemoteException;

    /**
     * Theme通知
     */
    void onThemeChange(String theme) throws RemoteException;

    /**
     * 注册Theme通知
     */
    void registOnThemeChangeNotify(ResponseAidlInterface listener) throws RemoteException;

    /**
     * 注册Token刷新服务
     */
    void registTokenRefreshNotify(TokenAidlInterfaceCallBack listener) throws RemoteException;

    /**
     * 上层刷新Token
     */
    void refreshToken(ResponseAidlInterface listener) throws RemoteException;

    /**
     * Service-side base: an implementation extends this abstract class and supplies the sixteen
     * methods, and incoming Binder calls reach them through onTransact, which dispatches on the
     * transaction code.
     */
    public static abstract class Stub extends Binder implements AdapterAidlInterface {
        /**
         * Interface token written first into every request by Proxy and checked by
         * enforceInterface in onTransact; if the two sides disagree on this string,
         * enforceInterface throws a SecurityException and no method runs.
         */
        private static final String DESCRIPTOR = "com.lanvevik.plugin.adapter.AdapterAidlInterface";
        /**
         * Transaction codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and are the
         * only thing on the wire that identifies a method; renumbering or reordering them makes
         * Proxy and Stub built from different copies call the wrong methods.
         */
        static final int TRANSACTION_launchLoginPage = 1;
        static final int TRANSACTION_registLoginPageNotify = 2;
        static final int TRANSACTION_registTokenCallback = 3;
        static final int TRANSACTION_registUserInfoCallback = 4;
        static final int TRANSACTION_getToken = 5;
        static final int TRANSACTION_getUserInfo = 6;
        static final int TRANSACTION_registProjectConfigCallback = 7;
        static final int TRANSACTION_registThemeConfigCallback = 8;
        static final int TRANSACTION_getThemeConfig = 9;
        static final int TRANSACTION_getProjectConfig = 10;
        static final int TRANSACTION_registOnTokenChangeNotify = 11;
        static final int TRANSACTION_onTokenChange = 12;
        static final int TRANSACTION_onThemeChange = 13;
        static final int TRANSACTION_registOnThemeChangeNotify = 14;
        static final int TRANSACTION_registTokenRefreshNotify = 15;
        static final int TRANSACTION_refreshToken = 16;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it, so
         * callers in the same process get the implementation directly and skip Parcel marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder was created in
         * this process, and otherwise a new Proxy; for example, a binder received from a service
         * running in another process yields a Proxy.
         */
        public static AdapterAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof check makes an object registered under the same descriptor but of
                // an unrelated type fall back to a Proxy instead of causing a ClassCastException.
                return (iin != null && iin instanceof AdapterAidlInterface) ? (AdapterAidlInterface)iin : new AdapterAidlInterface.Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so it hands out itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call, so implementations may be called
         * concurrently; returns true when the code was handled here.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; answering with
                // DESCRIPTOR lets callers find out which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_launchLoginPage:
                    // Each case checks the interface token before reading anything, then reads
                    // arguments in exactly the order the matching Proxy method wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw IBinder and is wrapped by its own
                    // Stub.asInterface, giving the implementation an object it can call back into
                    // the client through.
                    this.launchLoginPage(ResponseAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    // Void methods still write the no-exception header, because every Proxy method
                    // calls readException on the reply before returning.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registLoginPageNotify:
                    data.enforceInterface(DESCRIPTOR);
                    this.registLoginPageNotify(LoginAidlInterfaceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registTokenCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registTokenCallback(AidlInterfaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registUserInfoCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registUserInfoCallback(AidlInterfaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getToken:
                    data.enforceInterface(DESCRIPTOR);
                    // For getters the reply holds the status header followed by the string,
                    // matching Proxy, which calls readException before readString.
                    String token = this.getToken();
                    reply.writeNoException();
                    // A null string written here is read back as null by Proxy, so a null result
                    // from the implementation reaches the client as null.
                    reply.writeString(token);
                    return true;
                case TRANSACTION_getUserInfo:
                    data.enforceInterface(DESCRIPTOR);
                    String userInfo = this.getUserInfo();
                    reply.writeNoException();
                    reply.writeString(userInfo);
                    return true;
                case TRANSACTION_registProjectConfigCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registProjectConfigCallback(AidlInterfaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registThemeConfigCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registThemeConfigCallback(AidlInterfaceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getThemeConfig:
                    data.enforceInterface(DESCRIPTOR);
                    String themeConfig = this.getThemeConfig();
                    reply.writeNoException();
                    reply.writeString(themeConfig);
                    return true;
                case TRANSACTION_getProjectConfig:
                    data.enforceInterface(DESCRIPTOR);
                    String projectConfig = this.getProjectConfig();
                    reply.writeNoException();
                    reply.writeString(projectConfig);
                    return true;
                case TRANSACTION_registOnTokenChangeNotify:
                    data.enforceInterface(DESCRIPTOR);
                    this.registOnTokenChangeNotify(ResponseAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Token and theme pushes carry a plain string argument rather than a binder.
                case TRANSACTION_onTokenChange:
                    data.enforceInterface(DESCRIPTOR);
                    this.onTokenChange(data.readString());
                    reply.writeNoException();
                    return true;

                // Same shape as onTokenChange; only the transaction code and the method called
                // differ.
                case TRANSACTION_onThemeChange:
                    data.enforceInterface(DESCRIPTOR);
                    this.onThemeChange(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registOnThemeChangeNotify:
                    data.enforceInterface(DESCRIPTOR);
                    this.registOnThemeChangeNotify(ResponseAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // This callback type is unwrapped with TokenAidlInterfaceCallBack.Stub rather than
                // the response or generic callback stubs, so the binder passed in must implement
                // that interface.
                case TRANSACTION_registTokenRefreshNotify:
                    data.enforceInterface(DESCRIPTOR);
                    this.registTokenRefreshNotify(TokenAidlInterfaceCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Highest defined code; a new method needs the next free code added here, in the
                // constants and in Proxy together.
                case TRANSACTION_refreshToken:
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshToken(ResponseAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Any other code goes to Binder's default handling, which serves framework
                // transactions and returns false for codes it does not know.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side wrapper around a remote IBinder. Every method obtains two pooled Parcels and
         * writes DESCRIPTOR plus any argument. It then transacts with flags 0, so the caller
         * blocks until the service replies, rethrows any remote exception through readException,
         * and recycles both Parcels in finally.
         */
        private static class Proxy implements AdapterAidlInterface {
            /**
             * The binder handed to asInterface; every call goes through it, and asBinder returns
             * it so the proxy can be passed on across IPC.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Not part of AdapterAidlInterface; returns the same token the Stub registers under.
             */
            public String getInterfaceDescriptor() {
                return AdapterAidlInterface.Stub.DESCRIPTOR;
            }

            @Override
            public void launchLoginPage(ResponseAidlInterface listener) throws RemoteException {
                // Parcels come from a shared pool; recycling both in finally returns them even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing on asBinder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 makes this a two-way call: the thread waits until the service's
                    // onTransact returns, and a dead remote process surfaces here as a
                    // DeadObjectException, a kind of RemoteException.
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_launchLoginPage, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply;
                    // skipping it would let a remote failure go unnoticed.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends a login-page callback binder under code 2; the service receives it wrapped by
             * LoginAidlInterfaceCallBack.Stub.
             */
            @Override
            public void registLoginPageNotify(LoginAidlInterfaceCallBack aidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(aidlInterface != null ? aidlInterface.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registLoginPageNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Codes 3 and 4 both carry an AidlInterfaceCallback, so only the transaction code
             * tells the service whether a token or a user-info listener is being registered.
             */
            @Override
            public void registTokenCallback(AidlInterfaceCallback aidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(aidlInterface != null ? aidlInterface.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registTokenCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same payload as registTokenCallback; swapping the two constants would silently
             * register the listener for the wrong data.
             */
            @Override
            public void registUserInfoCallback(AidlInterfaceCallback aidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(aidlInterface != null ? aidlInterface.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registUserInfoCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the interface token; the reply holds the status header and then the
             * string the service's getToken returned, which may be null.
             */
            @Override
            public String getToken() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                // result is assigned only inside try; if transact or readException throws, the
                // exception propagates after finally and nothing is returned.
                String result;
                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_getToken, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Same request shape as getToken, sent under code 6.
             */
            @Override
            public String getUserInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_getUserInfo, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Codes 7 and 8 both carry an AidlInterfaceCallback, like codes 3 and 4, and differ
             * only in the constant passed to transact.
             */
            @Override
            public void registProjectConfigCallback(AidlInterfaceCallback aidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(aidlInterface != null ? aidlInterface.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registProjectConfigCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Theme counterpart of registProjectConfigCallback, sent under code 8.
             */
            @Override
            public void registThemeConfigCallback(AidlInterfaceCallback aidlInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(aidlInterface != null ? aidlInterface.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registThemeConfigCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Reads its string after readException, like getToken, which keeps the reply cursor
             * aligned with what onTransact wrote.
             */
            @Override
            public String getThemeConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_getThemeConfig, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Project config getter under code 10, built the same way as getThemeConfig.
             */
            @Override
            public String getProjectConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_getProjectConfig, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            /**
             * Registers a ResponseAidlInterface listener under code 11; the Stub side wraps it
             * with ResponseAidlInterface.Stub before calling the implementation.
             */
            @Override
            public void registOnTokenChangeNotify(ResponseAidlInterface listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registOnTokenChangeNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Pushes a token string into the service instead of registering a listener; the string
             * is the only argument after the interface token.
             */
            @Override
            public void onTokenChange(String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    // A null token is written as a null string, and Stub hands it to onTokenChange
                    // as null.
                    _data.writeString(token);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_onTokenChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Theme counterpart of onTokenChange, sent under code 13.
             */
            @Override
            public void onThemeChange(String theme) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeString(theme);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_onThemeChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Theme counterpart of registOnTokenChangeNotify, sent under code 14.
             */
            @Override
            public void registOnThemeChangeNotify(ResponseAidlInterface listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registOnThemeChangeNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The only method that sends a TokenAidlInterfaceCallBack, under code 15.
             */
            @Override
            public void registTokenRefreshNotify(TokenAidlInterfaceCallBack listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_registTokenRefreshNotify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Passes a ResponseAidlInterface listener under code 16 and returns once the service's
             * refreshToken has returned; no token comes back in the reply.
             */
            @Override
            public void refreshToken(ResponseAidlInterface listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(AdapterAidlInterface.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(AdapterAidlInterface.Stub.TRANSACTION_refreshToken, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }


}
