/*
 * Loads a page of pets and sends a user's like action for a pet, each through AdoptListService.
 * Both calls build a request scene from their arguments, run on the RxJava IO scheduler and report
 * on the Android main thread. Each observer forwards success to the callback unchanged. On failure
 * it first runs HttpObserver's own error handling and then passes the same throwable to the
 * callback.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.scenes.GetAdoptInfoListScenes;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestUserLikeScenes;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.LableInfo;
import com.zenvinia.pet.common.model.bean.Page;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdoptListRepository extends  BaseHttpRepository<AdoptListService> {
    @Override
    protected Class<AdoptListService> getApiService() {
        return AdoptListService.class;
    }

    /**
     * This class keeps no paging state, so the page fetched depends only on the pageInfo passed
     * in; none of the arguments is checked before the scene is built.
     */
    public void getPetInfoList(int sortType, List<String> areaCodeList, Page pageInfo, List<LableInfo> lableInfoList,
                               IRespositoryResultCallback<AdoptPetBusiness.ResponsePetInfoList> callback) {
        // The scene carries the sort type, area codes, page info and label info. This
        // class passes them through unchanged.
        getClient().getPetInfoList(new GetAdoptInfoListScenes(sortType, areaCodeList, pageInfo, lableInfoList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponsePetInfoList>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponsePetInfoList result) {
                        // A null result is passed through here, unlike the advert and filter
                        // requests, which drop it.
                        callback.onCallback(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError runs before the callback, so HttpObserver's shared
                        // handling has already happened even if the callback throws.
                        super.onError(throwable);
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * petId and step go into the scene exactly as given; the allowed values of step are not
     * checked here.
     */
    public void requestUserLike(String petId, int step, IRespositoryResultCallback<AdoptPetBusiness.ResponseUserLike> callback) {
        getClient().requestUserLike(new RequestUserLikeScenes(petId, step))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUserLike>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUserLike result) {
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
