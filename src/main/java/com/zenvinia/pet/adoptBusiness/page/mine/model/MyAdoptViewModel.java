/*
 * Gives its base view model a new MyAdoptRepository on every getRespository call, so its data
 * requests go through that repository.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model;

import com.zenvinia.pet.adoptBusiness.page.mine.repositorys.MyAdoptRepository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class MyAdoptViewModel extends BaseViewModel<MyAdoptRepository> {

    @Override
    protected MyAdoptRepository getRespository() {
        return new MyAdoptRepository();
    }
}
