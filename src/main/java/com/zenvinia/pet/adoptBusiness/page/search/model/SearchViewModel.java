/*
 * Binds SearchRespository to the shared BaseViewModel base, returning a new repository on each
 * getRespository call.
 */
package com.zenvinia.pet.adoptBusiness.page.search.model;

import com.zenvinia.pet.adoptBusiness.page.search.respository.SearchRespository;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public class SearchViewModel extends BaseViewModel<SearchRespository> {

    @Override
    protected SearchRespository getRespository() {
        return new SearchRespository();
    }

}
