/*
 * HTTP repository for the foster list, with MyFosterService as its API interface.
 */
package com.zenvinia.pet.module.personal.repositorys;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class MyFosterRepository extends BaseHttpRepository<MyFosterService> {

    @Override
    protected Class<MyFosterService> getApiService() {
        return MyFosterService.class;
    }
}
