package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestSearch
import com.zenvinia.pet.common.network.http.scene.RequestScene

class SearchScenes(
    private var petName: String,
) :
    RequestScene<RequestSearch>() {
    /**
     * The pet name is sent as the search keyword, without trimming.
     */
    override fun build(): RequestSearch {
        return RequestSearch
            .newBuilder()
            .setKeyword(petName)
            .setHead(head)
            .build()
    }

}
