/*
 * Builds a RequestUnpublishPet message from the common head and a pet id; petId is a var, so a
 * change after construction shows up in the next build().
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * (RequestAbandonPetScene)
 */
class RequestAbandonPetScene(var petId: String) :
    RequestScene<AdoptPetBusiness.RequestUnpublishPet?>() {

    override fun build(): AdoptPetBusiness.RequestUnpublishPet {
        return AdoptPetBusiness.RequestUnpublishPet.newBuilder()
            .setHead(head)
            .setPetId(petId)
            .build()
    }
}
