/*
 * Names MyFosterInfoService to BaseHttpRepository, through getApiService, as the API interface it
 * works with, for foster details.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.repositorys;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class MyFosterInfoRepository extends BaseHttpRepository<MyFosterInfoService> {

    @Override
    protected Class<MyFosterInfoService> getApiService() {
        return MyFosterInfoService.class;
    }
}
