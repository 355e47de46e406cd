/*
 * Builds a RequestMsg carrying the inherited request head and a message-type code. The constructor
 * is private, so instances come only from the three companion properties, which map to codes 1, 2
 * and 3.
 */
package com.zenvinia.pet.socialBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestMsg
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestAppMessageScene private constructor(var msgType: Int) :
    RequestScene<RequestMsg>() {
    override fun build(): RequestMsg {
        return RequestMsg.newBuilder().setHead(head)
            .setMsgType(msgType).build()
    }

    companion object {
        val TYPE_MSG_LIKE = 1
        val TYPE_MSG_ADOPT = 2
        val TYPE_MSG_SYS = 3

        /**
         * This is a getter, so every read returns a new scene rather than a shared one.
         */
        val systemMessageScene: RequestAppMessageScene
            get() = RequestAppMessageScene(
                TYPE_MSG_SYS
            )

        val adoptMessageScene: RequestAppMessageScene
            get() = RequestAppMessageScene(
                TYPE_MSG_ADOPT
            )

        val likeMessageScene: RequestAppMessageScene
            get() = RequestAppMessageScene(
                TYPE_MSG_LIKE
            )
    }
}
