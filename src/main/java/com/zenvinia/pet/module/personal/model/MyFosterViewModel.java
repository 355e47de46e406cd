/*
 * View model for the foster list, and every getRespository call creates a new MyFosterRepository.
 */
package com.zenvinia.pet.module.personal.model;

import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;
import com.zenvinia.pet.module.personal.repositorys.MyFosterRepository;

public class MyFosterViewModel extends BaseViewModel<MyFosterRepository> {

    @Override
    protected MyFosterRepository getRespository() {
        return new MyFosterRepository();
    }
}
