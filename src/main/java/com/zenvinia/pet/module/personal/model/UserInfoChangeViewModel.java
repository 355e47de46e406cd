/*
 * Turns a nickname change into a network request and reports success to the screen through
 * LiveData. onChangeUserName wraps the name in a RequestUpdateUserNameScene and hands it to the
 * repository. Success posts true to mNormalResponseResult, while an error only stops the loading
 * state and posts nothing.
 */
package com.zenvinia.pet.module.personal.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.module.personal.components.UserInfoChangeComponents;
import com.zenvinia.pet.module.personal.repositorys.UserInfoChangeRepository;
import com.zenvinia.pet.network.scenes.RequestUpdateUserNameScene;

public class UserInfoChangeViewModel extends BaseViewModel<UserInfoChangeRepository> implements UserInfoChangeComponents.ViewModel {

    @Override
    protected UserInfoChangeRepository getRespository() {
        return new UserInfoChangeRepository();
    }

    /**
     * Only true is ever posted here, by the success callback.
     */
    public MutableLiveData<Boolean> mNormalResponseResult = new MutableLiveData<>();

    @Override
    public void onChangeUserName(String userName) {
        // getRespository builds a new repository for this call and does not reuse a stored one.
        getRespository().requestUpdateUserName(new RequestUpdateUserNameScene(userName), new IRespositoryResultCallback<AdoptPetBusiness.ResponseUpdateUserName>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseUpdateUserName data) {
                // postValue delivers the value to observers on the main thread, whatever thread
                // this callback runs on.
                mNormalResponseResult.postValue(true);
            }

            @Override
            public void onError(Throwable throwable) {
                stopLoading();
            }
        });
    }

}
