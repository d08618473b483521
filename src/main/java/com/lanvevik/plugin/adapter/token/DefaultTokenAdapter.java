/*
 * Serves the Flutter side's login, token and user-info requests by forwarding them to the host
 * adapter and mapping the answers onto callbacks. launchLoginPage and refreshToken share one
 * in-flight request among callers: each caller subscribes to a PublishSubject, and only the first
 * one asks the host. The host's answer arrives later through onLoginInfoChanged, which emits the
 * login string to every waiting subscriber and completes the subject. getToken and getUserInfo
 * instead subscribe directly to the host's getLoginInfo stream, run on the io scheduler and
 * delivered on the main thread. The three nested observers parse the JSON string with Gson and
 * call the matching callback methods.
 */
package com.lanvevik.plugin.adapter.token;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvevik.plugin.adapter.FlutterAdapterManager;
import com.lanvevik.plugin.adapter.data.TokenData;
import com.lanvevik.plugin.adapter.host.AbstractFlutterHostAdapter;
import com.lanvevik.plugin.adapter.support.rxjava.AdapterDisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class DefaultTokenAdapter implements FlutterTokenAdapter {
    private final AbstractFlutterHostAdapter hostAdapter;
    private Gson gson = new Gson();
    /**
     * Shared by every launchLoginPage caller waiting on the same login; it is replaced once it has
     * completed or failed.
     */
    private PublishSubject<String> loginSubject = PublishSubject.create();
    /**
     * Plays the same role for refreshToken callers, with the same replacement rule.
     */
    private PublishSubject<String> refreshTokenSubject = PublishSubject.create();

    public DefaultTokenAdapter(AbstractFlutterHostAdapter hostAdapter) {
        this.hostAdapter = hostAdapter;
    }

    @Override
    public void onAdapterCreate(Context context) {
        Log.d("cb_flutter", "DefaultTokenAdapter#onAdapterCreate()");
    }

    @Override
    public void onAdapterDestroy(Context context) {
        Log.d("cb_flutter", "DefaultTokenAdapter#onAdapterDestroy()");

    }

    @Override
    public void launchLoginPage(LoginCallback callback) {
        Log.d("cb_flutter", "DefaultTokenAdapter#launchLoginPage()");

        // Returning here, before the subject is touched, means a null callback never starts a
        // login.
        if (callback == null) {
            return;
        }

        // A completed PublishSubject only passes onComplete to new subscribers, and an errored one
        // passes its error, so a terminated subject is swapped for a fresh one before the caller
        // subscribes.
        if (loginSubject == null || loginSubject.hasComplete() || loginSubject.hasThrowable()) {
            loginSubject = PublishSubject.create();
        }
        // Read before subscribing, because after the next line hasObservers would always be true.
        boolean isLogin = loginSubject.hasObservers();
        loginSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginAdapterDisposable(callback));

        // Only the first waiter opens the login page. If the host throws, the error reaches every
        // waiter through the subject, which is then terminal and gets replaced on the next call.
        if (!isLogin) {
            try {
                hostAdapter.launchLoginPage();
            } catch (Exception e) {
                loginSubject.onError(e);
            }
        }
    }

    @Override
    public void getToken(TokenCallback callback) {
        Log.d("cb_flutter", "DefaultTokenAdapter#getToken()");
        if (callback == null) {
            return;
        }
        try {
            // Nothing is shared here, so each call queries the host again. An exception thrown
            // while building or subscribing the chain becomes a fixed failure, while errors the
            // stream emits go to onResultError.
            hostAdapter.getLoginInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenAdapterDisposable(callback));
        } catch (Exception e) {
            callback.onReceivedTokenFailed("host not support", "host not support", "host not support");
        }
    }

    @Override
    public void refreshToken(TokenCallback callback) {
        Log.d("cb_flutter", "DefaultTokenAdapter#refreshToken()");
        if (callback == null) {
            return;
        }
        if (refreshTokenSubject == null || refreshTokenSubject.hasComplete() || refreshTokenSubject.hasThrowable()) {
            refreshTokenSubject = PublishSubject.create();
        }
        // Example: two refreshToken calls before the host answers. The first sees false and calls
        // hostAdapter.refreshToken; the second sees true and only subscribes; one
        // onLoginInfoChanged then answers both callbacks.
        boolean isRefreshTokenIng = refreshTokenSubject.hasObservers();

        refreshTokenSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenAdapterDisposable(callback));
        if (!isRefreshTokenIng) {
            try {
                hostAdapter.refreshToken();
            } catch (Exception e) {
                refreshTokenSubject.onError(e);
            }
        }
    }

    @Override
    public void getUserInfo(UserInfoCallback callback) {
        Log.d("cb_flutter", "DefaultTokenAdapter#getToken()");

        if (callback == null) {
            return;
        }
        try {
            // Follows the same path as getToken, but the answer is handed to the user-info
            // observer.
            hostAdapter.getLoginInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoAdapterDisposable(callback));
        } catch (Exception e) {
            callback.onFailed("host not support", "host not support", "host not support");
        }
    }

    @Override
    public void onLoginInfoChanged(String loginInfo) {
        // Completing after the single emission ends the current round, so the next request builds
        // a new subject. When no one is waiting, the value is simply dropped.
        if (refreshTokenSubject != null && !refreshTokenSubject.hasComplete()) {
            refreshTokenSubject.onNext(loginInfo);
            refreshTokenSubject.onComplete();
        }
        if (loginSubject != null && !loginSubject.hasComplete()) {
            loginSubject.onNext(loginInfo);
            loginSubject.onComplete();
        }

        // A null or unparsable string leaves tokenInfo null, and that null is still passed to the
        // manager.
        TokenData tokenInfo = null;
        try {
            tokenInfo = gson.fromJson(loginInfo, TokenData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlutterAdapterManager.getInstance().onTokenChanged(tokenInfo);
    }


    /**
     * Maps a login-info JSON string to TokenCallback; it is used both for direct getToken queries
     * and for shared refreshes.
     */
    public static class TokenAdapterDisposable extends AdapterDisposableObserver<String> {
        private Gson gson = new Gson();
        private TokenCallback tokenCallback;

        public TokenAdapterDisposable(TokenCallback tokenCallback) {
            this.tokenCallback = tokenCallback;
        }

        @Override
        public void onResult(String s) {
            if (tokenCallback != null) {
                TokenData tokenInfo = null;
                try {
                    tokenInfo = gson.fromJson(s, TokenData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure still reports success, with a null TokenData.
                tokenCallback.onReceivedTokenSuccess(tokenInfo);
            }
        }

        @Override
        public void onResultError(Throwable e) {
            if (tokenCallback != null) {
                // errorType becomes the text "null" when the throwable has no message, while
                // errorTitle stays null in that case.
                tokenCallback.onReceivedTokenFailed(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
            }
        }
    }

    public static class UserInfoAdapterDisposable extends AdapterDisposableObserver<String> {
        private Gson gson = new Gson();
        private UserInfoCallback userInfoCallback;

        public UserInfoAdapterDisposable(UserInfoCallback userInfoCallback) {
            this.userInfoCallback = userInfoCallback;
        }

        @Override
        public void onResult(String s) {
            if (userInfoCallback != null) {
                String userInfoStr = null;
                try {
                    // Round-tripping through AdapterUserInfo means the string passed on holds only
                    // what that type maps. A null or unparsable input gives onSuccess(null).
                    AdapterUserInfo userInfo = gson.fromJson(s, AdapterUserInfo.class);
                    if (userInfo != null) {
                        userInfoStr = gson.toJson(userInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userInfoCallback.onSuccess(userInfoStr);
            }
        }

        @Override
        public void onResultError(Throwable e) {
            if (userInfoCallback != null) {
                userInfoCallback.onFailed(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
            }
        }
    }

    public static class LoginAdapterDisposable extends AdapterDisposableObserver<String> {
        private Gson gson = new Gson();
        private LoginCallback loginCallback;

        public LoginAdapterDisposable(LoginCallback loginCallback) {
            this.loginCallback = loginCallback;
        }

        @Override
        public void onResult(String s) {
            if (loginCallback != null) {
                TokenData tokenInfo = null;
                try {
                    tokenInfo = gson.fromJson(s, TokenData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loginCallback.onLoginFinished(tokenInfo);
                // Clearing the callback makes any later value or error a no-op, so each login
                // callback is answered at most once.
                loginCallback = null;
                this.onComplete();
            }
        }

        @Override
        public void onResultError(Throwable e) {
            if (loginCallback != null) {
                loginCallback.onLoginFailed(String.valueOf(e.getMessage()), e.getMessage(), e.toString());
            }
        }


    }
}
