/*
 * Builds the RequestLoginOauth message for either a third-party login or a mobile-code login. The
 * platform constructor wraps the platform id, type and token into thirdAouthInfo and sets the
 * login type to 1. The mobile constructor stores the mobile number and auth code and keeps the
 * type at 2.
 */
package com.zenvinia.pet.login.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene
import com.zenvinia.share.bean.PlatformInfo

/**
 * <p> 授权登录的场景请求
 */
class LoginAuthScene : RequestScene<AdoptPetBusiness.RequestLoginOauth> {
    var mPlatformInfo: PlatformInfo? = null
    private val AUTH_WECHAT = 1 //微信登录
    private val AUTH_MOBILE = 2 //手机登录
    var mobile = ""
    var authcode = ""
    /**
     * Defaults to 2, so only the platform constructor changes it.
     */
    var authtype = AUTH_MOBILE

    private var mThirdInfo: AdoptPetBusiness.thirdAouthInfo? = null

    constructor(platformInfo: PlatformInfo) : super() {
        mThirdInfo = AdoptPetBusiness.thirdAouthInfo.newBuilder()
                .setAouthId(platformInfo.id)
                .setThirdType(platformInfo.type)
                .setAouthToken(platformInfo.token).build()
        authtype = AUTH_WECHAT
    }

    constructor(mobile: String, authcode: String) : super() {
        this.mobile = mobile
        this.authcode = authcode
    }

    override fun build(): AdoptPetBusiness.RequestLoginOauth {

        val builder = AdoptPetBusiness.RequestLoginOauth.newBuilder()
                .setHead(getHead())
                .setMobile(mobile)
                .setOauthcode(authcode)
                .setOauthType(authtype)
        // The third-party block is added only after the platform constructor. A platform login
        // still sends mobile and auth code, both as empty strings.
        if (mThirdInfo != null) {
            builder.setThirdInfo(mThirdInfo!!)
        }
        return builder.build()
    }
}
