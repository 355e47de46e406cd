/*
 * Names MyFosterService to BaseHttpRepository, through getApiService, as the API interface it
 * works with.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.repositorys;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class MyFosterRepository extends BaseHttpRepository<MyFosterService> {

    @Override
    protected Class<MyFosterService> getApiService() {
        return MyFosterService.class;
    }
}
