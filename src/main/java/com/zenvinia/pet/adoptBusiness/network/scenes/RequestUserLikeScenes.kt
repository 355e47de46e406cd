/*
 * Builds a RequestUserLike message from the inherited head, a pet id and an integer type. Both
 * values are private and set at construction, so every build of one instance sends the same pair.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.adoptpet.AdoptPetBusiness.RequestUserLike
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestUserLikeScenes(
    private var petId: String,
    private var type: Int
) :
    RequestScene<AdoptPetBusiness.RequestUserLike>() {
    override fun build(): RequestUserLike {
        return RequestUserLike
            .newBuilder()
            .setPetId(petId)
            .setType(type)
            .setHead(head)
            .build()
    }

}
