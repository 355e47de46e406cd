/*
 * Requests the filter labels through FilterAdoptService with an argument-free scene. The call runs
 * on the RxJava IO scheduler and reports on the Android main thread. Non-null results go to the
 * callback. Errors first pass through HttpObserver's handling and then go to the callback.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.scenes.FilterLabelScenes;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FilterAdoptRepository extends BaseHttpRepository<FilterAdoptService> {

    @Override
    protected Class<FilterAdoptService> getApiService() {
        return FilterAdoptService.class;
    }

    public void getFilterLable(IRespositoryResultCallback<AdoptPetBusiness.ResponseFilterLable> callback) {
        // A fresh FilterLabelScenes is built on each call; it takes no arguments, so every request
        // sends the same kind of scene.
        getClient().requstFilterLable(new FilterLabelScenes())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseFilterLable>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseFilterLable result) {
                        // A null result is dropped.
                        if (result != null) {
                            callback.onCallback(result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handling runs first, and then the callback receives the same
                        // throwable.
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }
}
