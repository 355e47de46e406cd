/*
 * Flat display model for one pet card, built field by field from a petInfoItem response entry,
 * with factories that map a whole response list or produce placeholder cards.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import java.util.ArrayList;
import java.util.List;

public class AdoptHomeItemModel {
    public String petId;
    public String petImg;
    public String userName;
    public String userId;
    public String likeTime;
    public String pic;
    public String dsec;
    /**
     * Either 0 or 1, drawn at random per item: Math.random() * 2 lies in [0, 2) and the int cast
     * truncates.
     */
    public int random;
    public boolean isLike;
    public String avatar;
    public String action;
    public boolean isHolder;

    /**
     * Both petImg and pic come from getPetImg, dsec comes from getIntroduction, and isLike is true
     * only when getIsLike returns exactly 1.
     */
    public AdoptHomeItemModel(AdoptPetBusiness.petInfoItem item) {
        this.petId = item.getPetId();
        this.petImg = item.getPetImg();
        this.userName = item.getUserName();
        this.userId = item.getUserId();
        this.likeTime = item.getLikeTime();
        this.dsec = item.getIntroduction();
        this.isLike = item.getIsLike() == 1;
        this.action = item.getAction();
        this.pic = item.getPetImg();
        this.random = (int) (Math.random() * 2);
        this.avatar = item.getUserImgUrl();
    }

    public AdoptHomeItemModel() {
    }

    /**
     * Returns num placeholder items with isHolder set and every data field left null; a num of
     * zero or less gives an empty list.
     */
    public static List<AdoptHomeItemModel> getHolders(int num) {
        List<AdoptHomeItemModel> adoptHomeItemModelList = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            AdoptHomeItemModel model = new AdoptHomeItemModel();
            model.isHolder = true;
            model.random = (int) (Math.random() * 2);
            adoptHomeItemModelList.add(model);
        }
        return adoptHomeItemModelList;

    }

    public static List<AdoptHomeItemModel> get(List<AdoptPetBusiness.petInfoItem> responseDiscoverPetList) {
        List<AdoptHomeItemModel> adoptHomeItemModelList = new ArrayList<>();
        for (AdoptPetBusiness.petInfoItem petInfoItem : responseDiscoverPetList) {
            adoptHomeItemModelList.add(new AdoptHomeItemModel(petInfoItem));
        }
        return adoptHomeItemModelList;

    }
}
