/*
 * Builds a RequestFosterDetails message through its builder from the inherited head and the
 * mutable petId, so a changed petId reaches the next build call.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestFosterDetails
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestFosterDetailsScene(var petId: String) : RequestScene<RequestFosterDetails>() {

    override fun build(): RequestFosterDetails {

        return RequestFosterDetails.newBuilder()
            .setHead(head)
            .setPetId(this.petId)
            .build()
    }
}
