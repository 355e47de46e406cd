package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

public class SystemMessage extends BaseTextMessage{
    public String tip;

    /**
     * Only tip is set. user and messageType keep their defaults.
     */
    public SystemMessage(String tip) {
        this.tip = tip;
    }

    public static SystemMessage demo(){
        return new SystemMessage("好可惜，您放弃了领养");
    }

    @Override
    protected int setType() {
        return 5;
    }
}
