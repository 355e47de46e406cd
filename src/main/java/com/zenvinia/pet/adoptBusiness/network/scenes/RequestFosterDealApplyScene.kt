/*
 * Builds an adopt or foster decision request that carries the chat partner's id, the pet id and a
 * numeric dealType. The constructor is private, so a new instance takes its dealType from one of
 * the four companion factories: 1 or 2 for agree or decline, 3 or 4 for agreement by the foster or
 * the adopter side. build() copies the three fields and the common head into the message each time
 * it runs. The fields stay public vars, so a later change is what the next build() sends.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 同意和不同意领养和寄养接口（RequestFosterDealApplyScene）
 */
class RequestFosterDealApplyScene private constructor(var chatWithUserId: String, var petId: String, var dealType: Int) : RequestScene<AdoptPetBusiness.RequestFosterDealApply?>() {

    override fun build(): AdoptPetBusiness.RequestFosterDealApply {
        return AdoptPetBusiness.RequestFosterDealApply.newBuilder()
            .setHead(head)
            .setChatWithUserId(chatWithUserId)
            .setPetId(petId)
            .setDealType(dealType)
            .build()
    }

    /**
     * The codes do not follow the order of the factories: the adopter's agreement below is 4 and
     * the foster side's is 3.
     */
    companion object {
        //同意请求（dealType 1）
        fun getAgreeChat(chatWithUserId: String, petId: String): RequestFosterDealApplyScene {
            return RequestFosterDealApplyScene(chatWithUserId, petId, 1)
        }

        //不同意请求（dealType 2）
        fun getUnAgree(chatWithUserId: String, petId: String): RequestFosterDealApplyScene {
            return RequestFosterDealApplyScene(chatWithUserId, petId, 2)
        }

        //领养者同意领养
        fun getAdopterAgreeAdopt(chatWithUserId: String, petId: String): RequestFosterDealApplyScene {
            // For example, getAdopterAgreeAdopt("u1", "p9") builds a message with chatWithUserId
            // u1, petId p9 and dealType 4.
            return RequestFosterDealApplyScene(chatWithUserId, petId, 4)
        }

        //寄养者同意领养
        fun getFosterAgreeAdopt(chatWithUserId: String, petId: String): RequestFosterDealApplyScene {
            return RequestFosterDealApplyScene(chatWithUserId, petId, 3)
        }
    }
}
