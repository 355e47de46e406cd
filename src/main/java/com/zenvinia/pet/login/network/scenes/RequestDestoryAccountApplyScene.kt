/*
 * Builds the request for the account-destruction application, reusing the RequestSignOut message
 * type with only the common head.
 */
package com.zenvinia.pet.login.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * <p> 注销账号的申请
 */
class RequestDestoryAccountApplyScene : RequestScene<AdoptPetBusiness.RequestSignOut>() {

    override fun build(): AdoptPetBusiness.RequestSignOut {
        return AdoptPetBusiness.RequestSignOut.newBuilder().setHead(getHead()).build()
    }
}
