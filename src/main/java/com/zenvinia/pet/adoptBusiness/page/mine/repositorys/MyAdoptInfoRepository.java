/*
 * Names MyAdoptInfoService to BaseHttpRepository, through getApiService, as the API interface it
 * works with.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.repositorys;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class MyAdoptInfoRepository extends BaseHttpRepository<MyAdoptInfoService> {

    @Override
    protected Class<MyAdoptInfoService> getApiService() {
        return MyAdoptInfoService.class;
    }
}
