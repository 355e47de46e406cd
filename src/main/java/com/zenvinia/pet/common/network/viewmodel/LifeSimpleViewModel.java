/*
 * View model without a repository that posts true to clearLiveData when cleared, so observers
 * learn it is gone; postValue lets this run off the main thread.
 */
package com.zenvinia.pet.common.network.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.pet.common.network.repository.BaseRespository;

public class LifeSimpleViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> clearLiveData = new MutableLiveData<>();

    @Override
    protected BaseRespository getRespository() {
        return null;
    }

    @Override
    protected void onCleared() {
        clearLiveData.postValue(true);
        super.onCleared();
    }
}
