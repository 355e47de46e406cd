/*
 * Builds a RequestChatOauth from the inherited request head and the chat partner's id, which is
 * read when build runs because the field is a var.
 */
package com.zenvinia.pet.socialBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestChatOauth
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestChatOauthScene(var chatUserId: String) : RequestScene<RequestChatOauth>() {
    override fun build(): RequestChatOauth {
        return RequestChatOauth.newBuilder().setHead(head).setChatWithUserId(chatUserId).build()
    }
}
