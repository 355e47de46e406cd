/*
 * Retrofit interface for the advert-list endpoint: the scene is sent as the POST body, and the
 * reply arrives as an Observable of the full Retrofit Response.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdoptHomeService {

    @POST("/petApi/onez/api/advert/requstAdvertList")
    Observable<Response<AdoptPetBusiness.ResponseAdvertList>> getAdverList(@Body RequestScene scene);
}
