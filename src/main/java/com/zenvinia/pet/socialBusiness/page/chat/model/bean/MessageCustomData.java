package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

/**
 * 消息的定制数据
 */
public class MessageCustomData {

    /**
     * 领养邀请消息的结果，
     * @see AdoptInviteMessage#RESULT_DEF
     * @see AdoptInviteMessage#RESULT_AGREE
     * @see AdoptInviteMessage#RESULT_ABANDON
     */
    public int adoptInviteResult = AdoptInviteMessage.RESULT_DEF;
}
