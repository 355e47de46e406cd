/*
 * Banner display model copied from one advertList response entry, with a factory that maps a whole
 * advert response into banners.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.model.bean.BaseHolderBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerModel extends BaseHolderBean {
    public String advertImgUrl;
    public String advertId;
    public String locationCode;
    public String advertDesc;
    public String title;
    public String action;

    /**
     * title is not set here and stays null unless a caller assigns it.
     */
    public HomeBannerModel(AdoptPetBusiness.advertList advertList) {
        this.advertId = advertList.getAdvertId();
        this.locationCode = advertList.getLocationCode();
        this.advertDesc = advertList.getAdvertDesc();
        this.action = advertList.getAction();
        this.advertImgUrl = advertList.getAdvertImgUrl();
    }

    public HomeBannerModel() {

    }

    /**
     * Never returns null: a null response or one with no entries yields an empty list, otherwise
     * one banner per entry in response order.
     */
    public static List<HomeBannerModel> getBanners(AdoptPetBusiness.ResponseAdvertList responseAdvertList) {
        List<HomeBannerModel> advertList = new ArrayList<>();
        if (responseAdvertList == null) {
            return advertList;
        }
        if(responseAdvertList.getListInfoCount()>0){
            for (AdoptPetBusiness.advertList list : responseAdvertList.getListInfoList()) {
                advertList.add(new HomeBannerModel(list));
            }
        }

        return advertList;
    }
}
