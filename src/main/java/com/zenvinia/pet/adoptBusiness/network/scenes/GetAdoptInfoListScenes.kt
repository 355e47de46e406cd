/*
 * Builds the pet-info list request from a sort type, an optional page, area codes and label
 * filters. Each optional input that is null leaves its field unset or its repeated list empty.
 * Every build() reads the constructor values again, so repeated calls give equal messages for the
 * same head.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.LableInfo
import com.zenvinia.pet.common.model.bean.Page
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 获取领养信息列表（GetAdoptInfoListScenes）
 */
class GetAdoptInfoListScenes(private val sortType: Int, private val areaCodeList: List<String>?, private val page: Page?, private val infoListList: List<LableInfo>?) : RequestScene<AdoptPetBusiness.RequestPetInfoList?>() {

    override fun build(): AdoptPetBusiness.RequestPetInfoList {
        val builder = AdoptPetBusiness.RequestPetInfoList.newBuilder()
            .setHead(head)
            .setSortType(sortType)
        // A null page leaves the page field unset.
        if (page != null) builder.setPage(page.toFetchPage())

        // Area codes are appended in list order; a null or empty list adds none, leaving the
        // repeated field empty.
        if (areaCodeList != null && areaCodeList.isNotEmpty()) {
            for (areaCode in areaCodeList) {
                builder.addAreaCodeList(areaCode)
            }
        }
        if (infoListList != null && infoListList.isNotEmpty()) {

            // Each LableInfo is converted with toLableInfo and appended in order, so duplicates
            // stay duplicated.
            for (lable in infoListList) {
                builder.addInfoList(lable.toLableInfo())
            }
        }

        return builder.build()
    }
}
