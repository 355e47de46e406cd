/*
 * View model for the personal home screen, and getRespository supplies no repository: it returns
 * null.
 */
package com.zenvinia.pet.module.personal.model;

import com.zenvinia.pet.common.network.repository.BaseRespository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class PersonalHomeViewModel extends BaseViewModel {

    @Override
    protected BaseRespository getRespository() {
        return null;
    }
}
