/*
 * Retrofit interface for the user-update endpoint. The scene is sent as the POST body, and the
 * reply arrives as an RxJava Observable of the full Retrofit Response.
 */
package com.zenvinia.pet.module.personal.repositorys;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInfoChangeService {
    /// 更新用户网名
    @POST("/petApi/onez/api/user/requestUpdateUserName")
    Observable<Response<AdoptPetBusiness.ResponseUpdateUserName>> requestUpdateUserName(@Body RequestScene scene);
}
