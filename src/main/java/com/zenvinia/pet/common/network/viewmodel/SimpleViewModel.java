/*
 * View model with no repository, so clearing it skips repository teardown.
 */
package com.zenvinia.pet.common.network.viewmodel;

import com.zenvinia.pet.common.network.repository.BaseRespository;

public class SimpleViewModel extends BaseViewModel {

    @Override
    protected BaseRespository getRespository() {
        return null;
    }

}
