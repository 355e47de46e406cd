/*
 * Builds the chat-pet request from the common head, the chat partner's user id and a pet id; both
 * ids are mutable and read at each build(), and it serves as the body of requestChatPet.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * (RequestChatPetScene)
 */
class RequestChatPetScene(var chatWithUserId: String, var petId: String) :
    RequestScene<AdoptPetBusiness.RequestChatPet?>() {

    override fun build(): AdoptPetBusiness.RequestChatPet {
        return AdoptPetBusiness.RequestChatPet.newBuilder()
            .setHead(head)
            .setChatWithUserId(chatWithUserId)
            .setPetId(petId)
            .build()
    }
}
