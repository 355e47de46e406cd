/*
 * Declares the Retrofit POST endpoint for pet search. The request scene is sent as the body, and
 * the reply comes back as a Retrofit Response inside an RxJava Observable.
 */
package com.zenvinia.pet.adoptBusiness.page.search.respository;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdoptSearchService {

    /**
     * 搜索宠物
     */
    @POST("/petApi/onez/api/pet/search")
    Observable<Response<AdoptPetBusiness.ResponseSearch>> requestSearch(@Body RequestScene body);

}
