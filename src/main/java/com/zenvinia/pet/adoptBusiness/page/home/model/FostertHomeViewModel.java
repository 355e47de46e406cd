/*
 * A view model that supplies no repository: getRespository returns null instead of a data source.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model;

import com.zenvinia.pet.common.network.repository.BaseRespository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class FostertHomeViewModel extends BaseViewModel {


    @Override
    protected BaseRespository getRespository() {
        return null;
    }
}
