package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestCityListScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestHotCityListScene;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for the city list and hot city list. Results and failures arrive on the main thread;
 * HttpObserver's error handling runs before the caller sees a failure.
 */
public class CitySelectRepository extends BaseHttpRepository<CitySelectService> {


    @Override
    protected Class<CitySelectService> getApiService() {
        return CitySelectService.class;
    }

    /**
     * areaVersion goes straight into the scene. Null or empty versions are not filtered here.
     */
    public void requestCityList(String areaVersion, IRespositoryResultCallback<AdoptPetBusiness.ResponseCityList> callback) {
        getClient().requestCityList(new RequestCityListScene(areaVersion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseCityList>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseCityList result) {
                        // A null result is passed through.
                        callback.onCallback(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * The hot area version comes from the caller, as in requestCityList.
     */
    public void requestHotCityList(String hotAreaVersion, IRespositoryResultCallback<AdoptPetBusiness.ResponseHotCityList> callback) {
        getClient().requestHotCityList(new RequestHotCityListScene(hotAreaVersion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseHotCityList>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseHotCityList result) {
                        callback.onCallback(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }
}
