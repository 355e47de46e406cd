package com.zenvinia.pet.socialBusiness.page.chat.components;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * 聊天组件
 */

public interface ChatComponents {
    /**
     * Every call returns void and hands its outcome to the IRespositoryResultCallback, so callers
     * must act on the result inside the callback rather than after the call returns.
     */
    interface Repository{
        void getLocalMessage(String convId, int count, TIMMessage message,
                             IRespositoryResultCallback<List<BaseTextMessage>> result);
        void handleNewMessage(String msgId, TIMMessage baseMessage,
                              IRespositoryResultCallback<BaseTextMessage> result);
        void requestChatOauth(String strPhoneNumber,
                              IRespositoryResultCallback<AdoptPetBusiness.ResponseChatOauth> result);
        void requestChetPet(String user_id, String pet_id,
                            IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPet> result);

        void requestChetPetId(String strPhoneNumber,
                              IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPetId> result);
        /**
         * onAgreeAdapt, onAgreeChat, onAdopterAgreeAdapt and onUnAgree share one parameter list
         * and the ResponseFosterDealApply result, so swapping one for another still compiles; only
         * the method chosen tells them apart.
         */
        void onAgreeAdapt(String strAdoptID, String strActionState,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onAgreeChat(String strAdoptID, String strActionState,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onAdopterAgreeAdapt(String strAdoptID, String strActionState,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onUnAgree(String strAdoptID, String strActionState,
                       IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);
        void onAbandonAdopt(String adoptId, String petId, String phoneNumber, String reason,
                       IRespositoryResultCallback<AdoptPetBusiness.ResponseGiveUpAdop> result);

        void requestNormalReply(IRespositoryResultCallback<AdoptPetBusiness.ResponseNormalReply> result);

    }

    /**
     * These methods also return void and take no callback, so their results never come back
     * through these calls.
     */
    interface ViewModel{
        void requestChatOauth(String strPhoneNumber);

        void getxNormalReply();

        void getChatPetInfo(String strUserId, String strPetId);

        void getChatPetId( String strPhoneNumber);

        void handleNewMessage(String currentChatId, TIMMessage message);

        void onAgreeAdapt(String strAdoptId, String strPhoneNumber);

        void onDealAllUnread(String currentChatId);

        void onAgreeChat(String strAdoptId, String strPhoneNumber);

        void onAdopterAgreeChat(String strAdoptId, String strPhoneNumber);

        void onUnAgree(String strAdoptId, String strPhoneNumber);

        void onAbandonAdopt(String strAdoptId, String strPetId, String strPhoneNumber, String strReason);
    }
}
