/*
 * Builds the adoption-details request from the common head and a pet id; since petId is mutable,
 * each build() call reads its current value.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 领养详情(RequestAdoptDetailsScene)
 */
class RequestAdoptDetailsScene(var petId: String) :
    RequestScene<AdoptPetBusiness.RequestAdoptDetails?>() {

    override fun build(): AdoptPetBusiness.RequestAdoptDetails {
        return AdoptPetBusiness.RequestAdoptDetails.newBuilder()
            .setHead(head)
            .setPetId(petId)
            .build()
    }
}
