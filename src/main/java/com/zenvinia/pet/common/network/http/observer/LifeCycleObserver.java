/*
 * Observer base that ties an RxJava subscription to an optional lifecycle owner. On subscribe it
 * registers with the owner and keeps the Disposable; when the owner is destroyed or an error
 * arrives, it disposes the subscription and unregisters. The owner is held weakly, so the observer
 * does not keep it alive, and a null or collected owner just skips registration.
 */
package com.zenvinia.pet.common.network.http.observer;

import com.zenvinia.pet.common.network.http.life.ILifeCycle;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 具有声明周期的监听
 */

public class LifeCycleObserver<T> extends BaseObserver<T> implements ILifeCycle {

    /**
     * The reference itself is never null, but get() returns null when no owner was given or the
     * owner was collected.
     */
    private WeakReference<ILifeCycleDelgate> iLifeCycleDelgate;
    private Disposable mDisposable;

    public LifeCycleObserver(ILifeCycleDelgate iLifeCycle) {
        this.iLifeCycleDelgate = new WeakReference<>(iLifeCycle);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onLifeDestoryCycle();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

        if (iLifeCycleDelgate.get() != null)
            iLifeCycleDelgate.get().addILifeCycle(this);

        this.mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
    }

    @Override
    public void onLifeDestoryCycle() {

        // Clearing the field makes a second call, such as onError after the owner's destroy, skip
        // disposal.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }

        if (iLifeCycleDelgate.get() != null)
            iLifeCycleDelgate.get().removeLifeCycle(this);
    }
}
