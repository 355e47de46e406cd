/*
 * View model for the social home screen that supplies no repository, returning null.
 */
package com.zenvinia.pet.socialBusiness.page.home.model;

import com.zenvinia.pet.common.network.repository.BaseRespository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class SocialHomeViewModel extends BaseViewModel {
    @Override
    protected BaseRespository getRespository() {
        return null;
    }
}
