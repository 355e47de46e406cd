/*
 * Fragment base whose empty onMounted creates no view model and skips bindLiveData.
 */
package com.zenvinia.pet.common.ui;

public abstract class OnezSimpleFragment extends OnezFragment {
    @Override
    protected void onMounted() {
    }
}
