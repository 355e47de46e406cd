/*
 * Sends the nickname update through the UserInfoChangeService client and passes the outcome to a
 * result callback. The request is subscribed on the IO scheduler and observed on the Android main
 * thread. As a result, the callback's onCallback and onError run on the main thread.
 */
package com.zenvinia.pet.module.personal.repositorys;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.module.personal.components.UserInfoChangeComponents;
import com.zenvinia.pet.network.scenes.RequestUpdateUserNameScene;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoChangeRepository extends BaseHttpRepository<UserInfoChangeService> implements UserInfoChangeComponents.Repository {

    @Override
    protected Class<UserInfoChangeService> getApiService() {
        return UserInfoChangeService.class;
    }


    @Override
    public void requestUpdateUserName(RequestUpdateUserNameScene scene, IRespositoryResultCallback<AdoptPetBusiness.ResponseUpdateUserName> callback) {
        // getClient supplies the UserInfoChangeService client that getApiService names.
        getClient().requestUpdateUserName(scene).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUpdateUserName>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUpdateUserName data) {
                        // Hands the parsed response to the caller, and the view model then posts
                        // its success flag.
                        callback.onCallback(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and only then is the caller
                        // told, so both get to react to the failure.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
