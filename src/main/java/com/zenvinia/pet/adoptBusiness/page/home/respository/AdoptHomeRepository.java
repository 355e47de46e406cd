/*
 * Fetches the advert list for the adopt home page through AdoptHomeService, obtained from
 * BaseHttpRepository's getClient(). The request runs on the RxJava IO scheduler and the result is
 * delivered on the Android main thread.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.scenes.GetAdvertListScenes;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdoptHomeRepository extends BaseHttpRepository<AdoptHomeService> {
    /**
     * Fixed code sent with every advert-list request; callers cannot choose another value.
     */
    private static final String locationCode = "10001";
    @Override
    protected Class<AdoptHomeService> getApiService() {
        return AdoptHomeService.class;
    }

    /**
     * Only non-null results reach the callback. This observer does not override onError, so the
     * callback's onError is never called from here.
     */
    public void getAdverList(IRespositoryResultCallback<AdoptPetBusiness.ResponseAdvertList> callback) {
        getClient().getAdverList(new GetAdvertListScenes(locationCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseAdvertList>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseAdvertList result) {
                        if (result != null) {
                            callback.onCallback(result);
                        }
                    }
                });
    }
}
