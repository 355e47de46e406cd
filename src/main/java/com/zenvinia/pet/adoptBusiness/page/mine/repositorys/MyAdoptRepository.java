/*
 * Names MyAdoptService to BaseHttpRepository, through getApiService, as the API interface it works
 * with.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.repositorys;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class MyAdoptRepository extends BaseHttpRepository<MyAdoptService> {

    @Override
    protected Class<MyAdoptService> getApiService() {
        return MyAdoptService.class;
    }
}
