/*
 * Fragment base that creates mViewModel only when bindViewModel returns a class, then calls
 * bindLiveData; unlike the activity, a null class leaves mViewModel null and adds no message
 * observer.
 */
package com.zenvinia.pet.common.ui;

import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.common.network.viewmodel.OnezViwModelProviders;

public abstract class OnezFragment<T extends BaseViewModel> extends LazyFragment {

    protected T mViewModel;

    @Override
    protected void onMounted() {
        if (bindViewModel() != null)
            mViewModel = OnezViwModelProviders.of(this, bindViewModel());
        bindLiveData();
    }

    protected abstract Class<T> bindViewModel();

    protected void bindLiveData() {

    }

}
