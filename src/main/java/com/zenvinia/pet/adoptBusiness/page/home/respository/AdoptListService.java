/*
 * Retrofit interface for the pet-list and user-like endpoints; each sends its scene as the POST
 * body and returns an Observable of the Retrofit Response.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdoptListService {

    @POST("/petApi/onez/api/pet/requestPetInfoList")
    Observable<Response<AdoptPetBusiness.ResponsePetInfoList>> getPetInfoList(@Body RequestScene scene);

    /**
     * Uses the same body-as-scene contract as getPetInfoList.
     */
    @POST("/petApi/onez/api/pet/requestUserLike")
    Observable<Response<AdoptPetBusiness.ResponseUserLike>> requestUserLike(@Body RequestScene scene);

}
