/*
 * Gives its base view model a new MyFosterRepository on every getRespository call, so its data
 * requests go through that repository.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model;

import com.zenvinia.pet.adoptBusiness.page.mine.repositorys.MyFosterRepository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class MyFosterViewModel extends BaseViewModel<MyFosterRepository> {

    @Override
    protected MyFosterRepository getRespository() {
        return new MyFosterRepository();
    }
}
