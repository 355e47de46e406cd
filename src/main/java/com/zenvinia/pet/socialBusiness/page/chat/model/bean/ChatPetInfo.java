/*
 * Copies a ResponseChatPet into plain fields: the numeric sterilization flag becomes a boolean,
 * and gender, identity and state stay ints that the helper methods test.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class ChatPetInfo {
    public static final int STATE_UN_AGREE_CHAT = -1;//未同意聊天
    public static final int STATE_UN_AGREE = 0;//等待领养者领养审核
    public static final int STATE_WAIT_ADOPTER_AGREE = 1;//等待收养者收养同意


    public String petId;
    public String petName;
    public String petImgUrl;
    public String varietyName;
    public boolean isFristAdopt;
    public String petAge;
    public boolean steriliza;
    public int gender;
    public int indentity;
    public String applyId;
    public int state;

    public ChatPetInfo(AdoptPetBusiness.ResponseChatPet pet){
        petId = pet.getPetId();
        petName = pet.getPetName();
        petImgUrl = pet.getPetImgUrl();
        varietyName = pet.getVarietyName();
        petAge = pet.getPetAge();
        // Only 1 counts as sterilized; every other value gives false.
        steriliza = pet.getSteriliza()==1;
        gender = pet.getGender();
        indentity = pet.getIdentity();
        applyId = pet.getApplyId();
        state = pet.getState();
    }

    /**
     * Only gender 1 counts as boy; any other value returns false.
     */
    public boolean isBoy(){
        return gender ==1;
    }

    /**
     * Identity values other than 0 and 1 make both isAdopter and isFoster false.
     */
    public boolean isAdopter(){
        return indentity==1;//0 = 领养   1=收养
    }

    public boolean isFoster(){
        return indentity==0;//0 = 领养   1=收养
    }

}
