/*
 * RxJava observer base that keeps the subscription handle and logs each event under the cb_flutter
 * tag. It forwards items to onResult and errors to the optional onResultError hook, then disposes
 * the handle once the stream ends.
 */
package com.lanvevik.plugin.adapter.support.rxjava;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class AdapterDisposableObserver<T> implements Observer<T>{

    Disposable mDisposable = null;

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        Log.d("cb_flutter", getClass().getSimpleName() + "=>onNext");
        onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.d("cb_flutter", getClass().getSimpleName() + "=>onError");
        onResultError(e);
        // Disposal runs after the subclass hook. The null check covers a terminal event that
        // arrives without a prior onSubscribe.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onComplete() {
        Log.d("cb_flutter", getClass().getSimpleName() + "=>onComplete");
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public abstract void onResult(T t);

    public void onResultError(Throwable e) {
    }
}
