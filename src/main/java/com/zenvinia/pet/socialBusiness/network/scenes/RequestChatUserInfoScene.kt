/*
 * Builds a RequestMsgUserInfo from the inherited request head and the target user id; both
 * user-info activities below send it.
 */
package com.zenvinia.pet.socialBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestMsgUserInfo
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestChatUserInfoScene(var userId: String) :
    RequestScene<RequestMsgUserInfo>() {
    override fun build(): RequestMsgUserInfo {
        return RequestMsgUserInfo.newBuilder().setHead(head).setUserId(userId).build()
    }
}
