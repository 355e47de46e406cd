/*
 * Declares the Retrofit POST endpoints for user accounts: fetching profile info, applying to
 * destroy the account, and signing out. Each method posts a request scene object as the body. Each
 * returns an RxJava Observable of the full Retrofit Response, so callers see the HTTP status along
 * with the typed AdoptPetBusiness reply.
 */
package com.zenvinia.pet.login.network

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.login.network.scenes.GetUserInfoScene
import com.zenvinia.pet.login.network.scenes.RequestDestoryAccountApplyScene
import com.zenvinia.pet.login.network.scenes.RequestSignOutScene

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Serves only as a container; the endpoints sit in the nested UserInfoService.
 */
interface LoginNetworkService {
    /**
     * 用户个人信息
     */
    interface UserInfoService {
        /**
         * 获取用户信息
         */
        @POST("/petApi/onez/api/user/requestInfo")
        fun requestUserInfo(@Body requestUserInfo: GetUserInfoScene): Observable<Response<AdoptPetBusiness.ResponseUserInfo>>

        /**
         * 注销账号的申请
         */
        @POST("/petApi/onez/api/user/requestDestoryAccountApply")
        fun requestAccountDestoryApply(@Body apply: RequestDestoryAccountApplyScene): Observable<Response<AdoptPetBusiness.ResponseDestoryAccountApply>>

        /**
         * 退出登录
         */
        @POST("/petApi/onez/api/user/requestSignOut")
        fun requestSignOut(@Body apply: RequestSignOutScene): Observable<Response<AdoptPetBusiness.ResponseSignOut>>
    }
}
