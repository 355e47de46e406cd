/*
 * Declares the contracts for a chat screen between two users. The nested Repository takes a peer
 * user id, plus a pet id where needed, and returns each result asynchronously through an
 * IRespositoryResultCallback typed with a matching AdoptPetBusiness response. The nested ViewModel
 * takes the same arguments but returns void and has no callback, so its results must reach the
 * screen through some other channel.
 */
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
    interface Repository{
        /**
         * Results come back as BaseTextMessage beans rather than raw TIMMessage objects, so
         * conversion is the repository's job.
         */
        void getLocalMessage(String chatWithUserId, int count, TIMMessage lastMessage,
                             IRespositoryResultCallback<List<BaseTextMessage>> result);
        /**
         * Converts one incoming TIMMessage into a single BaseTextMessage for the given
         * conversation.
         */
        void handleNewMessage(String chatWithUserId, TIMMessage message,
                              IRespositoryResultCallback<BaseTextMessage> result);
        void requestChatOauth(String chatWithUserId,
                              IRespositoryResultCallback<AdoptPetBusiness.ResponseChatOauth> result);
        void requestChatPet(String chatWithUserId, String petId,
                            IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPet> result);

        void requestChatPetId(String chatWithUserId,
                              IRespositoryResultCallback<AdoptPetBusiness.ResponseChatPetId> result);
        /**
         * This method and the next three share a signature and the ResponseFosterDealApply
         * response, so only the method called tells the decisions apart.
         */
        void onAgreeAdapt(String chatWithUserId, String petId,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onAgreeChat(String chatWithUserId, String petId,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onAdopterAgreeAdapt(String chatWithUserId, String petId,
                          IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);

        void onUnAgree(String chatWithUserId, String petId,
                       IRespositoryResultCallback<AdoptPetBusiness.ResponseFosterDealApply> result);
        /**
         * Abandoning also carries a reason and a detail, and it has its own response type.
         */
        void onAbandonAdopt(String chatWithUserId, String petId, String reason, String detail,
                       IRespositoryResultCallback<AdoptPetBusiness.ResponseGiveUpAdop> result);

        /**
         * Unlike the others, this request is not tied to a conversation.
         */
        void requestNormalReply(IRespositoryResultCallback<AdoptPetBusiness.ResponseNormalReply> result);

    }

    /**
     * onDealAllUnread has no Repository counterpart.
     */
    interface ViewModel{
        void requestChatOauth(String chatWithUserId);

        void getNormalReply();

        void getChatPetInfo(String chatWithUserId, String petId);

        void getChatPetId( String chatWithUserId);

        void handleNewMessage(String chatWithUserId, TIMMessage message);

        void onAgreeAdapt(String chatWithUserId, String petId);

        void onDealAllUnread(String chatWithUserId);

        void onAgreeChat(String chatWithUserId, String petId);

        void onAdopterAgreeChat(String chatWithUserId, String petId);

        void onUnAgree(String chatWithUserId, String petId);

        void onAbandonAdopt(String chatWithUserId, String petId, String reason, String detail);
    }
}
