/*
 * Declares Retrofit endpoints for getting a mobile code, checking it and binding the mobile
 * number. Each call posts a scene object as its body and returns an Observable of the raw Response
 * around a protobuf reply, so callers check the HTTP status themselves.
 */
package com.zenvinia.pet.common.network;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.scenes.CheckMobileScene;
import com.zenvinia.pet.common.network.scenes.GetMobileScene;
import com.zenvinia.pet.common.network.scenes.RequestBindingMobileScene;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ComNetworkService {

    interface SmsService {
        /**
         * A path that starts with a slash resolves against the base URL's host only, replacing any
         * path the base URL has.
         */
        @POST("/petApi/onez/api/user/getMobileCode")
        Observable<Response<AdoptPetBusiness.ResponseGetMobileCode>> getMobileCode(@Body GetMobileScene scene);

        @POST("/petApi/onez/api/user/requestCheckMobileCode")
        Observable<Response<AdoptPetBusiness.ResponseCheckMobileCode>> requestCheckMobileCode(@Body CheckMobileScene checkMobileScene);

        @POST("/petApi/onez/api/user/requestBindingMobile")
        Observable<Response<AdoptPetBusiness.ResponseBindingMobile>> requestBindingMobile(@Body RequestBindingMobileScene checkMobileScene);
    }
}
