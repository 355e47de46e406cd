/*
 * Supplies RxJava 2 transformers that choose which scheduler a chain subscribes, unsubscribes and
 * delivers on, and runs callbacks through them. The action methods turn their varargs into a
 * stream and map each element through the callback's onAction. They then apply the chosen
 * transformer and subscribe, so the work starts at once and the call returns without waiting for
 * it.
 */
package com.zenvinia.apptool.utils.thread;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxThread {
    private static final String TAG = RxThread.class.getSimpleName();

    /**
     * Work and disposal happen on the I/O pool, and results are delivered on the Android main
     * thread.
     */
    public static final ObservableTransformer normalTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Every step stays on the I/O pool, so nothing runs on the main thread.
     */
    public static final ObservableTransformer backgroundTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
    };

    public static final ObservableTransformer cpuTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.computation()) // 指定线程计算
                    .unsubscribeOn(Schedulers.computation()) // 在计算线程取消订阅
                    .observeOn(AndroidSchedulers.mainThread()); // 指定主线程观察
        }
    };

    private static <T> Observable<T> normal(Observable<T> upstream){
        return upstream.compose(normalTransformer);
    }

    private static <T> Observable<T> cpu(Observable<T> upstream){
        return upstream.compose(cpuTransformer);
    }

    private static <T> Observable<T> background(Observable<T> upstream){
        return upstream.compose(backgroundTransformer);
    }

    public static void action(ObservableTransformer transformer, final IRxActionCallback callback, Object ... param){
        Observable<?> observable = null;
        // With no arguments, a single empty string is emitted so onAction still runs once;
        // otherwise onAction runs once per argument, e.g. three arguments give three calls.
        if (param == null || param.length <=0) {
            observable = Observable.just("");
        } else {
            observable = Observable.fromArray(param);
        }
        observable
                .map(new Function<Object, Boolean>() {
                    @Override
                    public Boolean apply(Object entity) throws Exception {
                        // The returned boolean is not read downstream; returning null would end
                        // the stream with an error, since RxJava 2 map rejects null values.
                        return callback.onAction(entity);
                    }
                })
                .compose(transformer)
                .subscribe();
    }

    public static <T> void action(ObservableTransformer transformer, final IRxActionResultCallback<T> callback, Object ... param){
        Observable<?> observable = null;
        if (param == null || param.length <=0) {
            observable = Observable.just("");
        } else {
            observable = Observable.fromArray(param);
        }
        observable
                .map(new Function<Object, T>() {
                    @Override
                    public T apply(Object entity) throws Exception {
                        // onAction must not return null, because RxJava 2 map rejects null values
                        // and ends the stream with an error.
                        return callback.onAction(entity);
                    }
                })
                .compose(transformer)
                .subscribe(new RxThread.RxTransfromerObserver<T>() {
                    @Override
                    public void onSuccess(T data) {
                        // Runs on the thread the transformer observes on, e.g. the main thread for
                        // normalTransformer.
                        callback.onReuslt(data);
                    }
                });
    }

    public interface IRxActionCallback {
        boolean onAction(Object param);
    }

    public interface IRxActionResultCallback<T> {
        T onAction(Object param);
        void onReuslt(T result);
    }

    public static abstract class RxTransfromerObserver<T> extends BaseObserver<T> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    }
}
