/*
 * Builds a RequestMyPetInfoList message whose listType selects which of the user's pet lists is
 * requested. The constructor is private, so callers get an instance only from the four companion
 * factories, each fixing one TYPE_ value from 1 to 4.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness.RequestMyPetInfoList
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestMyPetInfoListScene private constructor(var listType: Int) :
    RequestScene<RequestMyPetInfoList>() {

    companion object {
        val TYPE_MY_FOSTER = 1
        val TYPE_MY_ADOPT = 2
        val TYPE_MY_BOX = 3
        val TYPE_MY_LIKE = 4


        fun getMyAdoptScene(): RequestMyPetInfoListScene {
            return RequestMyPetInfoListScene(TYPE_MY_ADOPT)
        }
        fun getMyFosterScene(): RequestMyPetInfoListScene {
            return RequestMyPetInfoListScene(TYPE_MY_FOSTER)
        }
        fun getMyLikeScene(): RequestMyPetInfoListScene {
            return RequestMyPetInfoListScene(TYPE_MY_LIKE)
        }
        fun getMyBoxScene(): RequestMyPetInfoListScene {
            return RequestMyPetInfoListScene(TYPE_MY_BOX)
        }
    }

    /**
     * listType is a var, so a value changed after creation is what this build sends, together with
     * the inherited head.
     */
    override fun build(): RequestMyPetInfoList {

        return RequestMyPetInfoList.newBuilder()
            .setHead(head)
            .setListType(listType)
            .build()
    }
}
