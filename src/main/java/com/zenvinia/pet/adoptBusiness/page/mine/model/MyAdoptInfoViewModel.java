/*
 * Gives its base view model a new MyAdoptInfoRepository on every getRespository call, so its data
 * requests go through that repository.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model;

import com.zenvinia.pet.adoptBusiness.page.mine.repositorys.MyAdoptInfoRepository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class MyAdoptInfoViewModel extends BaseViewModel<MyAdoptInfoRepository> {

    @Override
    protected MyAdoptInfoRepository getRespository() {
        return new MyAdoptInfoRepository();
    }
}
