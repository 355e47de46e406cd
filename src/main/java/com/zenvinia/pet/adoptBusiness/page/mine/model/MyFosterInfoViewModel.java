/*
 * Gives its base view model a new MyFosterInfoRepository on every getRespository call, so its data
 * requests go through that repository.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model;

import com.zenvinia.pet.adoptBusiness.page.mine.repositorys.MyFosterInfoRepository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class MyFosterInfoViewModel extends BaseViewModel<MyFosterInfoRepository> {

    @Override
    protected MyFosterInfoRepository getRespository() {
        return new MyFosterInfoRepository();
    }
}
