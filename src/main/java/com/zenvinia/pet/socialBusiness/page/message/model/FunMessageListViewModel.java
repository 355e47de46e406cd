/*
 * Fetches app messages through its repository and publishes them to the fun message list as
 * LiveData. Each request call reuses one LiveData, starts a new request and returns the LiveData
 * at once. The result arrives later through the callback.
 */
package com.zenvinia.pet.socialBusiness.page.message.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.socialBusiness.page.message.model.bean.AppMessage;
import com.zenvinia.pet.socialBusiness.page.message.respository.FunMesageListRespository;

import java.util.List;

public class FunMessageListViewModel extends BaseViewModel<FunMesageListRespository> {
    @Override
    protected FunMesageListRespository getRespository() {
        // Returns a new repository instance each time the base class calls this.
        return new FunMesageListRespository();
    }

    /**
     * Created on the first request and then reused, so observers from earlier calls keep receiving
     * later results.
     */
    private MutableLiveData<List<AppMessage>> funMessageLiveData;

    public LiveData<List<AppMessage>> onRequestFunMessageList() {
        if (funMessageLiveData == null) {
            funMessageLiveData = new MutableLiveData<>();
        }
        respository.requestAppMessage(new IRespositoryResultCallback<AdoptPetBusiness.ResponseMsg>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseMsg data) {
                // A null response or null message list leaves the current value unchanged, but an
                // empty list is still published. setValue requires the main thread.
                if (data != null && data.getPetMessagesList() != null) {
                    funMessageLiveData.setValue(AppMessage.from(data.getPetMessagesList()));
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        return funMessageLiveData;
    }
}
