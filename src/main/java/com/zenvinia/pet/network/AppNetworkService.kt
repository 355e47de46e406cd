/*
 * Declares Retrofit service interfaces, grouped by feature, whose methods POST a request scene as
 * the body to one user API path. Every method returns an RxJava Observable of a Retrofit Response,
 * so the HTTP status and the typed reply are read from the emitted Response. Retrofit builds the
 * implementations as proxies at runtime.
 */
package com.zenvinia.pet.network

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.scenes.GetMobileScene
import com.zenvinia.pet.login.network.scenes.GetUserInfoScene
import com.zenvinia.pet.login.network.scenes.LoginAuthScene
import com.zenvinia.pet.network.scenes.RequestUpLoadImageScene
import com.zenvinia.pet.network.scenes.RequestUpdateMobileScene
import com.zenvinia.pet.network.scenes.RequestVerifiedScene

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit 接口服务，通过动态代理实现
 */
interface AppNetworkService {

    interface SmsService {

        @POST("/petApi/onez/api/user/getMobileCode")
        fun getMobileCode(@Body scene: GetMobileScene): Observable<Response<AdoptPetBusiness.ResponseGetMobileCode>>

    }

    interface LoginService {
        /**
         * 登录
         */
        @POST("/petApi/onez/api/user/requstLoginOauth")
        fun requestLoginOauth(@Body scene: LoginAuthScene): Observable<Response<AdoptPetBusiness.ResponseLoginOauth>>

    }

    interface UserInfoService {
        /**
         * 用户信息
         */
        @POST("/petApi/onez/api/user/requestInfo")
        fun requestUserInfo(@Body scene: GetUserInfoScene): Observable<Response<AdoptPetBusiness.ResponseUserInfo>>

        /**
         * 修改头像
         */
        @POST("/petApi/onez/api/user/requestUpdateAvatar")
        fun requestUpdateAvatar(@Body scene: RequestUpLoadImageScene): Observable<Response<AdoptPetBusiness.ResponseUpdateAvatar>>

        /**
         * Sends the new number together with a code; see RequestUpdateMobileScene.
         */
        @POST("/petApi/onez/api/user/requestUpdateMobile")
        fun requestUpdateMobile(@Body scene: RequestUpdateMobileScene): Observable<Response<AdoptPetBusiness.ResponseUpdateMobile>>
    }

    interface AuthService {

        /**
         * 实名认证
         */
        @POST("/petApi/onez/api/user/requestVerified")
        fun requestVerifiedInfo(@Body scene: RequestVerifiedScene): Observable<Response<AdoptPetBusiness.ResponseSmyz>>

        /**
         * Same path and scene type as UserInfoService.requestUpdateAvatar. The scene's type field
         * tells the two uses apart in the body: 1 from getAvatarScene, 2 from getAuthScene.
         */
        @POST("/petApi/onez/api/user/requestUpdateAvatar")
        fun requestUpdateAvatar(@Body scene: RequestUpLoadImageScene): Observable<Response<AdoptPetBusiness.ResponseUpdateAvatar>>
    }
}
