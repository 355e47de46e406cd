/*
 * Builds a RequestUnpublishPet message from the inherited head and petId. Its message type and
 * builder steps match RequestUnpublishPetScene's field for field.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestUnpublishPet
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 下架待领养
 */
class RequestPublishPetScene(var petId: String) : RequestScene<RequestUnpublishPet>() {
    override fun build(): RequestUnpublishPet {
        return RequestUnpublishPet
            .newBuilder()
            .setHead(head)
            .setPetId(petId)
            .build()
    }

}
