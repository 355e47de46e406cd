/*
 * Binds SearchService as the API type for the shared HTTP repository base, adding no requests.
 */
package com.zenvinia.pet.adoptBusiness.page.search.respository;

import com.zenvinia.pet.common.network.repository.BaseHttpRepository;

public class SearchRespository extends BaseHttpRepository<SearchService> {
    @Override
    protected Class<SearchService> getApiService() {
        return SearchService.class;
    }
}
