/*
 * Builds the request that binds a mobile number and code to a third-party login, copying the id,
 * token and type from LoginPlatformInfo into the third-party auth info.
 */
package com.zenvinia.pet.common.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.model.bean.LoginPlatformInfo
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestBindingMobileScene(var mobile: String, var code: String, var mLoginPlatformInfo: LoginPlatformInfo?) : RequestScene<AdoptPetBusiness.RequestBindingMobile>() {


    /**
     * mLoginPlatformInfo must be non-null when build runs; the !! throws NullPointerException
     * otherwise, though the constructor accepts null.
     */
    override fun build(): AdoptPetBusiness.RequestBindingMobile {
        return AdoptPetBusiness.RequestBindingMobile.newBuilder()
                .setHead(head)
                .setMobile(mobile)
                .setCode(code)
                .setThirdInfo(AdoptPetBusiness.thirdAouthInfo.newBuilder()
                        .setAouthId(mLoginPlatformInfo!!.thirdId)
                        .setAouthToken(mLoginPlatformInfo!!.thirdToken)
                        .setThirdType(mLoginPlatformInfo!!.thirdType)
                        .build())
                .build()
    }
}
