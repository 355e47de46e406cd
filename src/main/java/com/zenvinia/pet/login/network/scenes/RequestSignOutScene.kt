/*
 * Builds the sign-out request, a RequestSignOut message carrying only the common head, the same
 * content the destruction-application scene sends.
 */
package com.zenvinia.pet.login.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * <p> 退出登录的请求
 */
class RequestSignOutScene : RequestScene<AdoptPetBusiness.RequestSignOut>() {

    override fun build(): AdoptPetBusiness.RequestSignOut {
        return AdoptPetBusiness.RequestSignOut.newBuilder().setHead(getHead()).build()
    }
}
