package com.zenvinia.pet.socialBusiness.im.elem;

import com.zenvinia.pet.socialBusiness.im.handler.IMCustomMessageHandler;

/**
 * The adoption apply card an adopter sends when opening a chat from a pet.
 */
public class AdoptApplyMessageElem extends BaseTIMCustomElem {

    public AdoptApplyMessageElem() {
        super(IMCustomMessageHandler.Companion.getTYPE_ADOPT_APPLY_MESSAGE(), "我申请领养您的宠物");
    }
}
