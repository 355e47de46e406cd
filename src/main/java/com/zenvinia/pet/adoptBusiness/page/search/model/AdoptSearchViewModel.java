/*
 * Runs a keyword pet search through AdoptSearchRespository and publishes the results as a LiveData
 * list with one SearchResult per searchPetInfo in the response. An empty response publishes a new
 * empty list, so observers are told to clear rather than keep the last results.
 */
package com.zenvinia.pet.adoptBusiness.page.search.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.model.SearchResult;
import com.zenvinia.pet.adoptBusiness.page.search.respository.AdoptSearchRespository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class AdoptSearchViewModel extends BaseViewModel<AdoptSearchRespository> {

    private MutableLiveData<List<SearchResult>> mSearchResultLiveData = new MutableLiveData<>();

    /**
     * Builds a new repository on each call, so every getSearch uses a fresh one.
     */
    @Override
    protected AdoptSearchRespository getRespository() {
        return new AdoptSearchRespository();
    }

    public void getSearch(String keyword) {
        getRespository().fetchSearch(keyword, new IRespositoryResultCallback<AdoptPetBusiness.ResponseSearch>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseSearch data) {

                // For example, a response with 3 pets publishes a list of 3, and a response with 0
                // pets publishes an empty list. setValue must run on the main thread, which the
                // repository's main-thread observer provides.
                if (data.getSearchPetInfosCount() > 0) {
                    List<SearchResult> result = new ArrayList<>();
                    for (AdoptPetBusiness.searchPetInfo petInfo : data.getSearchPetInfosList()) {
                        result.add(new SearchResult(petInfo));
                    }
                    mSearchResultLiveData.setValue(result);
                } else {
                    mSearchResultLiveData.setValue(new ArrayList<>());
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public MutableLiveData<List<SearchResult>> getSearchResultLiveData() {
        return mSearchResultLiveData;
    }
}
