/*
 * Base ViewModel that takes its repository from the subclass at construction, sends loading and
 * toast signals to the UI as ModelMessageEvent values on one LiveData, and destroys the repository
 * when the ViewModel is cleared.
 */
package com.zenvinia.pet.common.network.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvinia.pet.common.network.event.ActionEvent;
import com.zenvinia.pet.common.network.event.ModelMessageEvent;
import com.zenvinia.pet.common.network.repository.BaseRespository;

public abstract class BaseViewModel<T extends BaseRespository> extends ViewModel implements IBaseViewModel {
    public MutableLiveData<ModelMessageEvent> mModelMessageEvent = new MutableLiveData<>();
    protected T respository;

    public BaseViewModel() {
        // Runs inside the base constructor, before subclass field initializers, so getRespository
        // must not depend on the subclass's own fields.
        respository = getRespository();
    }

    /**
     * 创建时调用，返回该ViewModel使用的仓库，可为null
     */
    protected abstract T getRespository();

    @Override
    public void showLoading(String msg) {
        ModelMessageEvent messageEvent = new ModelMessageEvent(ActionEvent.ACTION_EVENT_START_LOADING, msg);
        // LiveData.setValue must be called on the main thread; the same holds for stopLoading and
        // showToast.
        mModelMessageEvent.setValue(messageEvent);
    }

    @Override
    public void stopLoading() {
        ModelMessageEvent messageEvent = new ModelMessageEvent(ActionEvent.ACTION_EVENT_STOP_LOADING);
        mModelMessageEvent.setValue(messageEvent);
    }

    @Override
    public void showToast(String msg) {
        ModelMessageEvent messageEvent = new ModelMessageEvent(ActionEvent.ACTION_EVENT_TOAST, msg);
        mModelMessageEvent.setValue(messageEvent);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {

    }

    @Override
    protected void onCleared() {
        if (respository != null)
            respository.onDestory();
        super.onCleared();
    }
}
