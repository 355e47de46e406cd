/*
 * Builds a RequestNormalReply whose only field set here is the inherited request head.
 */
package com.zenvinia.pet.socialBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestNormalReply
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestNormalReplyScene : RequestScene<RequestNormalReply>() {
    override fun build(): RequestNormalReply {
        return RequestNormalReply.newBuilder().setHead(head).build()
    }
}
