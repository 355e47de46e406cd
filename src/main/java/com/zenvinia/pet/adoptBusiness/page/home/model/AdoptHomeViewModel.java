/*
 * Feeds the adoption home page two LiveData streams. The banner stream shows a holder entry at
 * once and is replaced by server adverts when any arrive; the nav header entries are built
 * locally. Both LiveData fields are created lazily in their getters, so the page must call a
 * getter before the matching request method.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.HomeBannerModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.NavHeaderModel;
import com.zenvinia.pet.adoptBusiness.page.home.respository.AdoptHomeRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 领养首页的viewModel
 */
public class AdoptHomeViewModel extends BaseViewModel<AdoptHomeRepository> {

    private MutableLiveData<List<HomeBannerModel>> homeBannerBeanLiveData;
    private MutableLiveData<List<NavHeaderModel>> homeNavHeaderLiveData;

    @Override
    protected AdoptHomeRepository getRespository() {
        return new AdoptHomeRepository();
    }

    /**
     * If the advert list is null or empty, or the request fails, the holder banner stays as the
     * shown value.
     */
    public void onRequestHomeBanner() {
        homeBannerBeanLiveData.setValue(getBannderHolder());
        respository.getAdverList(new IRespositoryResultCallback<AdoptPetBusiness.ResponseAdvertList>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseAdvertList responseAdvertList) {
                if (responseAdvertList != null && responseAdvertList.getListInfoCount() > 0)
                    homeBannerBeanLiveData.setValue(HomeBannerModel.getBanners(responseAdvertList));
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * Also publishes the one-item holder list itself, so calling this method alone updates the
     * banner LiveData.
     */
    public List<HomeBannerModel> getBannderHolder() {
        List<HomeBannerModel> demos = new ArrayList<>();
        demos.add((HomeBannerModel) new HomeBannerModel().getHolderBean());
        homeBannerBeanLiveData.setValue(demos);
        return demos;
    }

    /**
     * Uses NavHeaderModel.demos() only; no request is made.
     */
    public void onRequestHomeNavHeader() {
        //组装
        homeNavHeaderLiveData.setValue(NavHeaderModel.demos());
    }

    public MutableLiveData<List<HomeBannerModel>> getHomeBannerLiveData() {
        if (homeBannerBeanLiveData == null) {
            homeBannerBeanLiveData = new MutableLiveData<>();
        }
        return homeBannerBeanLiveData;
    }

    public MutableLiveData<List<NavHeaderModel>> getHomeNavHeaderLiveData() {
        if (homeNavHeaderLiveData == null) {
            homeNavHeaderLiveData = new MutableLiveData<>();
        }
        return homeNavHeaderLiveData;
    }
}
