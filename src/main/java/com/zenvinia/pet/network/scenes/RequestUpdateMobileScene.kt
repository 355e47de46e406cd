/*
 * Packs a new mobile number and its code, with the shared head from RequestScene, into the request
 * sent by UserInfoService.requestUpdateMobile.
 */
package com.zenvinia.pet.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestUpdateMobileScene(var phone: String, var code: String) : RequestScene<AdoptPetBusiness.RequestUpdateMobile>() {

    override fun build(): AdoptPetBusiness.RequestUpdateMobile {
        return AdoptPetBusiness.RequestUpdateMobile.newBuilder().setHead(getHead())
                .setMobile(phone)
                .setCode(code)
                .build()
    }
}
