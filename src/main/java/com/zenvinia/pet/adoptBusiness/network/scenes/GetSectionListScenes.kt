/*
 * Builds a section-list request holding only the common head from RequestScene, so every instance
 * yields the same message apart from what head holds.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 获取版块列表（GetSectionListScenes）
 */
class GetSectionListScenes : RequestScene<AdoptPetBusiness.RequestGetSectionList?>() {

    override fun build(): AdoptPetBusiness.RequestGetSectionList {
        return AdoptPetBusiness.RequestGetSectionList.newBuilder()
            .setHead(head)
            .build()
    }
}
