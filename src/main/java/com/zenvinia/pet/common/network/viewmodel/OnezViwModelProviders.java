/*
 * Fetches a ViewModel from the store of the given activity or fragment, so repeated calls for the
 * same owner and class return the same instance, then passes that owner to setLifecycleOwner.
 */
package com.zenvinia.pet.common.network.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

/**
 * ViewModel封装
 */
public class OnezViwModelProviders {
    public static <T extends BaseViewModel> T of(FragmentActivity activity, Class<T> modelClass) {
        T vm = ViewModelProviders.of(activity).get(modelClass);
        vm.setLifecycleOwner(activity);
        return vm;
    }

    public static <T extends BaseViewModel> T of(Fragment fragment, Class<T> modelClass) {
        T vm = ViewModelProviders.of(fragment).get(modelClass);
        vm.setLifecycleOwner(fragment);
        return vm;
    }
}
