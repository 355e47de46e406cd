/*
 * Tip-style chat item holding only a tip string, reported as CHAT_TEXT_TIP_TYPE; demo returns one
 * with a fixed tip.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

public class SystemMessage extends BaseTextMessage{
    public String tip;

    public SystemMessage(String tip) {
        this.tip = tip;
    }

    public static SystemMessage demo(){
        return new SystemMessage("好可惜，您放弃了领养");
    }

    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_TEXT_TIP_TYPE;
    }
}
