package com.zenvinia.pet.common.network.http.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty callbacks; subclasses override what they handle.
 */
public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
