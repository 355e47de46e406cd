/*
 * Copies every field of an AdoptPetBusiness.myPetInfo into public fields in the constructor. state
 * holds a listing code, which getStateText turns into text. Counts and the success rate stay
 * strings exactly as received.
 */
package com.zenvinia.pet.adoptBusiness.page.mine.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class MyPetInfo {
    public MyPetInfo(AdoptPetBusiness.myPetInfo myPetInfo) {
        this.petName = myPetInfo.getPetName();
        this.petDesc = myPetInfo.getPetDesc();
        this.petImg = myPetInfo.getPetImg();
        this.petId = myPetInfo.getPetId();
        this.likeTime = myPetInfo.getLikeTime();
        this.viewTime = myPetInfo.getViewTime();
        this.state = myPetInfo.getState();
        this.successRate = myPetInfo.getSuccessRate();
        this.action = myPetInfo.getAction();
    }
    public String petName;
    public String petDesc;
    public String petImg;
    public String petId;
    public String likeTime;
    public String viewTime;
    public int state;
    public String successRate;
    public String action;

    /**
     * Uses the listing codes, not the adoption-request codes. A state outside 1 to 6 shows as an
     * empty string.
     */
    public String getStateText() {
        return AdoptPetStatus.getStateText(state);
    }
}
