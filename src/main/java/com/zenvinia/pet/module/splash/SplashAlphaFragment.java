/*
 * Closing guide page with no behavior of its own: it only supplies fragment_splash_alpha to
 * BaseFragment, and selecting it makes SplashActivity finish.
 */
package com.zenvinia.pet.module.splash;

import android.os.Bundle;
import android.view.View;

import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.BaseFragment;

public class SplashAlphaFragment extends BaseFragment {
    @Override
    protected void onMounted() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_alpha;
    }
}
