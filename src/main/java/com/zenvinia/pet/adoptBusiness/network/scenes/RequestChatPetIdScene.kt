/*
 * Builds the request that asks for a pet id from the id of the user being chatted with, plus the
 * common head; it serves as the body of requestChatPetId.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 根据聊天对象请求宠物id（RequestChatPetIdScene）
 */
class RequestChatPetIdScene(var chatWithUserId: String) : RequestScene<AdoptPetBusiness.RequestChatPetId?>() {

    override fun build(): AdoptPetBusiness.RequestChatPetId {
        return AdoptPetBusiness.RequestChatPetId.newBuilder()
            .setHead(head)
            .setChatWithUserId(chatWithUserId)
            .build()
    }
}
