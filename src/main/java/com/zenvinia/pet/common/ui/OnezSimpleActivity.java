/*
 * Activity base without a view model: the empty onMounted skips view-model creation and
 * bindLiveData.
 */
package com.zenvinia.pet.common.ui;

public abstract class OnezSimpleActivity extends OnezBaseActivity {

    @Override
    protected Class bindViewModel() {
        return null;
    }

    @Override
    protected void onMounted() {
    }
}
