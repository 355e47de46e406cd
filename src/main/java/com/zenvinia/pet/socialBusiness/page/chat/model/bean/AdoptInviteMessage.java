/*
 * Adoption-invite chat item whose result holds RESULT_DEF, RESULT_AGREE or RESULT_ABANDON,
 * reported as CHAT_TEXT_ADOPT_RESPONSE_TYPE.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.pet.socialBusiness.ui.adapter.SocialChatAdapter;

/**
 * 领养邀请消息
 */
public class AdoptInviteMessage extends BaseTextMessage {

    public static final int RESULT_DEF = 0;
    public static final int RESULT_AGREE = 1;
    public static final int RESULT_ABANDON = 2;

    public String desc;
    /**
     * A new object starts at 0, which equals RESULT_DEF.
     */
    public int result;//结果

    @Override
    protected int setType() {
        return SocialChatAdapter.CHAT_TEXT_ADOPT_RESPONSE_TYPE;
    }
}
