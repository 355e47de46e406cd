/*
 * Builds the request that verifies a mobile number with its code, the type telling which flow it
 * serves. Its type numbering differs from GetMobileScene: here change phone is 1 and bind phone is
 * 2, whereas there they are 3 and 4.
 */
package com.zenvinia.pet.common.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 需要验证手机号的请求scene
 *  code 验证码
 */
class CheckMobileScene(var mobile: String, 
        var type: Int, var code: String) : RequestScene<AdoptPetBusiness.RequestCheckMobileCode>() {

    companion object {
        val TYPE_CHANGE_PHONE = 1
        val TYPE_BIND_PHONE = 2
        
        fun getChangePhone(mobile: String, code: String): CheckMobileScene {
            return CheckMobileScene(mobile, TYPE_CHANGE_PHONE, code)
        }
        fun getBindPhone(mobile: String, code: String): CheckMobileScene {
            return CheckMobileScene(mobile, TYPE_BIND_PHONE, code)
        }
    }

    /**
     * Sends the values held in the mutable fields when build is called, so changes made before
     * then are included.
     */
    override fun build(): AdoptPetBusiness.RequestCheckMobileCode {
        return AdoptPetBusiness.RequestCheckMobileCode.newBuilder().setHead(head).
                setMobile(mobile).setType(type).setCode(code).build()
    }
}
