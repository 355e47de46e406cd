/*
 * Packs a pet id and two reason strings into a RequestGiveUpAdop message, adding the inherited
 * head. MyAdoptInfoFragment fills the reasons from the abandon dialog's result.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestGiveUpAdop
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 放弃待领养
 */
class RequestGiveUpAdopScene(
    var petId: String,
    var reasonTxt: String,
    var reasonChoose: String,

    ) : RequestScene<RequestGiveUpAdop>() {

    override fun build(): RequestGiveUpAdop {
        return RequestGiveUpAdop
            .newBuilder()
            .setHead(head)
            .setPetId(petId)
            .setReasonChoose(reasonChoose)
            .setReasonTxt(reasonTxt)
            .build()
    }
}
