/*
 * Builds an advert-list request that holds the common head and the location code given at
 * construction; the Kotlin parameter is non-null, so a null code cannot reach the setter.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 获取广告列表（GetAdvertListScenes）
 */
class GetAdvertListScenes(private val locationCode: String) : RequestScene<AdoptPetBusiness.RequestAdvertList?>() {
    override fun build(): AdoptPetBusiness.RequestAdvertList {
        return AdoptPetBusiness.RequestAdvertList.newBuilder()
            .setHead(head)
            .setLocationCode(locationCode)
            .build()
    }

}
