/*
 * Builds the request that asks for a verification code for a mobile number. The constructor is
 * private, so instances come only from the four factories, each fixing the type.
 */
package com.zenvinia.pet.common.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * 获取验证码信息
 * 4 绑定手机
 */
class GetMobileScene private constructor(var mobile: String, var type: Int) : RequestScene<AdoptPetBusiness.RequestGetMobileCode>() {


    override fun build(): AdoptPetBusiness.RequestGetMobileCode {

        return AdoptPetBusiness.RequestGetMobileCode.newBuilder().setHead(head).
                setMobile(mobile).setType(type).build()
    }

    /**
     * Type codes sent as-is: for example getBindPhone("x") builds a request with type 4, while
     * CheckMobileScene uses 2 for the same flow.
     */
    companion object {
        val TYPE_REGISTER = 1
        val TYPE_FIND_PASSWORD = 2
        val TYPE_CHANGE_PHONE = 3
        val TYPE_BIND_PHONE = 4

        /**
         * Returns a scene with type 1.
         */
        fun getResgister(mobile: String): GetMobileScene {
            return GetMobileScene(mobile, TYPE_REGISTER)
        }

        fun getFindPassword(mobile: String): GetMobileScene {
            return GetMobileScene(mobile, TYPE_FIND_PASSWORD)
        }

        fun getChangePhone(mobile: String): GetMobileScene {
            return GetMobileScene(mobile, TYPE_CHANGE_PHONE)
        }

        fun getBindPhone(mobile: String): GetMobileScene {
            return GetMobileScene(mobile, TYPE_BIND_PHONE)
        }
    }
}
