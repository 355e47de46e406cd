package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

/**
 * setType returns 3, a value distinct from every other message subclass shown.
 */
public class AdoptApplyMessage extends BaseTextMessage {
    public String desc;

    @Override
    protected int setType() {
        return  3;
    }
}
