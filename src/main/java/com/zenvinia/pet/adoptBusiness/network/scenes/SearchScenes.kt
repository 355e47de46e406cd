/*
 * Builds a RequestSearch message from the inherited head and a keyword. The keyword is private and
 * set at construction, so repeated builds of one instance send the same keyword.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestSearch
import com.zenvinia.pet.common.network.http.scene.RequestScene

class SearchScenes(
    private var keyword: String,
) :
    RequestScene<RequestSearch>() {
    /**
     * The keyword is sent without trimming.
     */
    override fun build(): RequestSearch {
        return RequestSearch
            .newBuilder()
            .setKeyword(keyword)
            .setHead(head)
            .build()
    }

}
