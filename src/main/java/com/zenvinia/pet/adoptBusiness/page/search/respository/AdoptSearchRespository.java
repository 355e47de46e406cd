/*
 * Sends a keyword search to AdoptSearchService, wrapped in a SearchScenes body, and passes the
 * decoded ResponseSearch to the caller's callback.
 */
package com.zenvinia.pet.adoptBusiness.page.search.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.scenes.SearchScenes;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdoptSearchRespository extends BaseHttpRepository<AdoptSearchService> {
    @Override
    protected Class<AdoptSearchService> getApiService() {
        return AdoptSearchService.class;
    }

    public void fetchSearch(String keyword, IRespositoryResultCallback<AdoptPetBusiness.ResponseSearch> callback) {

        // The request runs on the RxJava io scheduler and its result is observed on the Android
        // main thread, so the callback can update LiveData or views. Only onSuccess is overridden,
        // so onCallback is the only callback method called from here.
        getClient().requestSearch(new SearchScenes(keyword)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<AdoptPetBusiness.ResponseSearch>(this) {
            @Override
            public void onSuccess(AdoptPetBusiness.ResponseSearch data) {
                callback.onCallback(data);
            }
        });
    }
}
