/*
 * Fetches the "like" message list from the server and delivers it to a caller-supplied callback.
 * requestAppMessage builds the request from the like-message scene and runs the call on an RxJava
 * IO thread. It then switches to the Android main thread, so both callback paths run there and may
 * update views directly.
 */
package com.zenvinia.pet.socialBusiness.page.message.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.SocialNetworkService;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.socialBusiness.network.scenes.RequestAppMessageScene;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Repository for the getLikeMessageScene message list. The request goes through
 * SocialNetworkService.ChatService, not through the FunMesageListService type returned by
 * getApiService.
 */
public class FunMesageListRespository extends BaseHttpRepository<FunMesageListService> {

    /**
     * Supplies the service type that BaseHttpRepository is parameterised with; requestAppMessage
     * below does not use it.
     */
    @Override
    protected Class<FunMesageListService> getApiService() {
        return FunMesageListService.class;
    }

    /**
     * Returns at once; the callback receives either the decoded ResponseMsg or the Throwable
     * later, on the main thread.
     */
    public void requestAppMessage(IRespositoryResultCallback<AdoptPetBusiness.ResponseMsg> callback) {
        OnezNetHttpClient.getService(SocialNetworkService.ChatService.class)
                .requestAppMessage(RequestAppMessageScene.Companion.getLikeMessageScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseMsg>(this) {
                    // Success passes the response object to the caller as is, with no filtering or
                    // mapping.
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseMsg data) {
                        callback.onCallback(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and only then is the
                        // caller told, so that handling is in place before the caller reacts.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
