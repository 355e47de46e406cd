/*
 * Declares the login module's Retrofit endpoints. Each one POSTs a RequestScene as the request
 * body and returns an Observable of the full Retrofit Response, so the status and headers stay
 * available to the observer.
 */
package com.zenvinia.pet.login.repositorys;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * loginAuth serves both phone and platform sign-in, depending on the scene passed.
 */
public interface LoginService {
    /**
     * 获取用户信息
     */
    @POST("/petApi/onez/api/user/requestInfo")
    Observable<Response<AdoptPetBusiness.ResponseUserInfo>> getMyUserInfo(
            @Body RequestScene scene
    );

    /**
     * 请求登录
     */
    @POST("/petApi/onez/api/user/requstLoginOauth")
    Observable<Response<AdoptPetBusiness.ResponseLoginOauth>> loginAuth(
            @Body RequestScene scene
    );

    /**
     * 获取验证码
     */
    @POST("/petApi/onez/api/user/getMobileCode")
    Observable<Response<AdoptPetBusiness.ResponseGetMobileCode>> getMobileCode(
            @Body RequestScene scene
    );
}
