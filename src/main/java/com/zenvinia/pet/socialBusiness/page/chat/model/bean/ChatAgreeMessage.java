package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

public class ChatAgreeMessage extends BaseTextMessage {

    public String desc;

    /**
     * Copies desc into text and carries over all six shared fields, so the TextMessage keeps the
     * same sender, direction, id, time, click action and TIMMessage, but is reported as
     * CHAT_TEXT_TYPE.
     */
    public TextMessage toTextMessage(){
        TextMessage textMessage = new TextMessage();
        textMessage.text = this.desc;
        textMessage.orignMessage = orignMessage;
        textMessage.user = user;
        textMessage.messageType = messageType;
        textMessage.messageId = messageId;
        textMessage.messageTime = messageTime;
        textMessage.clickAction = clickAction;
        return textMessage;
    }

    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_TEXT_CHAT_AGREE_TYPE;
    }
}
