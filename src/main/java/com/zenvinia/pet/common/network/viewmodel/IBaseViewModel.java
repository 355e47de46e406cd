/*
 * UI signals a view model can emit: loading start and stop, and toasts.
 */
package com.zenvinia.pet.common.network.viewmodel;

public interface IBaseViewModel {
    void showLoading(String msg);

    void showToast(String msg);

    void stopLoading();
}
