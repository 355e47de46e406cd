/*
 * Fetches the system message list from the server and delivers it to a caller-supplied callback.
 * The request is built from the system-message scene and sent through
 * SocialNetworkService.ChatService rather than the service type this repository declares. The call
 * runs on an RxJava IO thread and its result is observed on the Android main thread.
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

public class SystemMesageListRespository extends BaseHttpRepository<SystemMesageListService>  {

    /**
     * Names the service type for BaseHttpRepository; requestAppMessage does not call through it.
     */
    @Override
    protected Class<SystemMesageListService> getApiService() {
        return SystemMesageListService.class;
    }


    /**
     * Asynchronous: the method returns immediately, and onCallback or onError fires later on the
     * main thread.
     */
    public void requestAppMessage(IRespositoryResultCallback<AdoptPetBusiness.ResponseMsg> callback) {
        OnezNetHttpClient.getService(SocialNetworkService.ChatService.class)
                  .requestAppMessage(RequestAppMessageScene.Companion.getSystemMessageScene())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new HttpObserver<AdoptPetBusiness.ResponseMsg>(this) {
                        @Override
                        public void onSuccess(AdoptPetBusiness.ResponseMsg data) {
                              callback.onCallback(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                              // Lets the base HttpObserver handle the error before the caller's
                              // onError runs.
                              super.onError(e);
                              callback.onError(e);
                        }
                  });
    }

}
