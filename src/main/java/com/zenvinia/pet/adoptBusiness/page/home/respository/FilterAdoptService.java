/*
 * Retrofit interface for the filter-label endpoint: the scene is sent as the POST body and the
 * reply arrives as an Observable of the Retrofit Response.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FilterAdoptService {
    @POST("/petApi/onez/api/system/requstFilterLable")
    Observable<Response<AdoptPetBusiness.ResponseFilterLable>> requstFilterLable(@Body RequestScene res);
}
