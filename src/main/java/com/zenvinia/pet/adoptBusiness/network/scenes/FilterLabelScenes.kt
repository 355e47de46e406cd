/*
 * Builds a filter-label request that carries only the common head inherited from RequestScene and
 * has no parameters of its own.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 筛选标签请求（FilterLabelScenes）
 */
class FilterLabelScenes : RequestScene<AdoptPetBusiness.RequestFilterLable?>() {

    override fun build(): AdoptPetBusiness.RequestFilterLable {
        return AdoptPetBusiness.RequestFilterLable.newBuilder()
            .setHead(head)
            .build()
    }
}
