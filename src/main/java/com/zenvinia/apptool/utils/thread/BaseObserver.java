/*
 * An RxJava Observer that passes each emitted item to the abstract onSuccess. Errors go to the
 * log, and subscription and completion are ignored.
 */
package com.zenvinia.apptool.utils.thread;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each item to onSuccess; errors are only logged.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = BaseObserver.class.getSimpleName();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // After an error onSuccess is not called, and subclasses get no failure callback, so a
        // failed stream looks the same to them as an empty one.
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);
}
