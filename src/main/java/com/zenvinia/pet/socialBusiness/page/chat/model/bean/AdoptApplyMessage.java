/*
 * Chat item for an adoption application: holds a desc string and reports
 * SocialChatAdapter.CHAT_TEXT_ADOPT_APPLY_TYPE as its item type.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

public class AdoptApplyMessage extends BaseTextMessage {
    public String desc;

    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_TEXT_ADOPT_APPLY_TYPE;
    }
}
