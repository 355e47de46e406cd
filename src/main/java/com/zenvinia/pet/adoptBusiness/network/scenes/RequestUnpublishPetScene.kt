/*
 * Wraps a pet id and the inherited head into a RequestUnpublishPet message on each build call.
 * petId is a var, so later changes reach the next build.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestUnpublishPet
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 下架待领养
 */
class RequestUnpublishPetScene(var petId: String) : RequestScene<RequestUnpublishPet>() {
    override fun build(): RequestUnpublishPet {
        return RequestUnpublishPet
            .newBuilder()
            .setHead(head)
            .setPetId(petId)
            .build()
    }

}
