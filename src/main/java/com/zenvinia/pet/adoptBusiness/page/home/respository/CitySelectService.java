/*
 * Retrofit interface for the city list and the hot city list; both send a scene carrying the
 * caller's version string as the POST body and return an Observable of the Retrofit Response.
 */
package com.zenvinia.pet.adoptBusiness.page.home.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CitySelectService {

    /**
     * Full city list; the repository passes areaVersion into the scene unchanged.
     */
    @POST("/petApi/onez/api/system/requestCityList")
    Observable<Response<AdoptPetBusiness.ResponseCityList>> requestCityList(@Body RequestScene scene);

    /**
     * Hot city list, requested with the hot area version from the caller.
     */
    @POST("/petApi/onez/api/system/requestHotCityList")
    Observable<Response<AdoptPetBusiness.ResponseHotCityList>> requestHotCityList(@Body RequestScene scene);
}
