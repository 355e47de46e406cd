/*
 * Declares the Retrofit endpoints for adoption and fostering: pet details, publishing,
 * unpublishing and abandoning a pet, giving up an adoption, listing the user's pets, and the
 * chat-side pet lookups and decisions. Each method posts a scene object as the request body and
 * returns a cold Observable, so nothing is sent until it is subscribed. Because the result is
 * wrapped in Retrofit's Response, a non-2xx status reaches the subscriber as a Response to
 * inspect, while only transport failures arrive as errors.
 */
package com.zenvinia.pet.adoptBusiness.network

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestAdoptDetailsScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestChatPetIdScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestChatPetScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestFosterDealApplyScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestFosterDetailsScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestGiveUpAdopScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestMyPetInfoListScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestPublishPetScene
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestUnpublishPetScene

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AdoptNetworkService {
    /**
     * This nested interface is the type to pass to Retrofit.create, since the outer interface only
     * groups it and declares no methods.
     */
    interface MyAdoptService {

        /**
         * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
         * drops any path segment the base URL carries.
         */
        @POST("/petApi/onez/api/pet/requestAdoptDetails")
        fun requestAdoptDetails(@Body params: RequestAdoptDetailsScene): Observable<Response<AdoptPetBusiness.ResponseAdoptDetails>>

        @POST("/petApi/onez/api/pet/requestFosterDetails")
        fun requestFosterDetails(@Body params: RequestFosterDetailsScene): Observable<Response<AdoptPetBusiness.ResponseFosterDetails>>

        @POST("/petApi/onez/api/pet/requestPublishPet")
        fun requestPublishPet(@Body params: RequestPublishPetScene): Observable<Response<AdoptPetBusiness.ResponsePublishPet>>

        @POST("/petApi/onez/api/pet/requestAbandonPet")
        fun requestAbandonPet(@Body params: RequestPublishPetScene): Observable<Response<AdoptPetBusiness.ResponseAbandonAdoption>>

        @POST("/petApi/onez/api/pet/requestUnpublishPet")
        fun requestUnpublishPet(@Body params: RequestUnpublishPetScene): Observable<Response<AdoptPetBusiness.ResponseUnpublishPet>>

        @POST("/petApi/onez/api/user/requestGiveUpAdop")        /* 放弃 领养 曾经领取的 领养信息 */
        fun requestGiveUpAdop(@Body params: RequestGiveUpAdopScene): Observable<Response<AdoptPetBusiness.ResponseGiveUpAdop>>

        /**
         * Unlike the pet endpoints above, this one sits under the user path.
         */
        @POST("/petApi/onez/api/user/requestMyPetInfoList")
        fun requestMyPetInfoList(@Body scenes: RequestMyPetInfoListScene): Observable<Response<AdoptPetBusiness.ResponseMyPetInfoList>>

        /**
         * Looks up a pet id from the id of the user being chatted with, which is the body that
         * RequestChatPetIdScene builds.
         */
        @POST("/petApi/onez/api/msg/requestChatPetId")
        fun requestChatPetId(@Body scenes: RequestChatPetIdScene): Observable<Response<AdoptPetBusiness.ResponseChatPetId>>

        /**
         * Needs both the chat partner's id and a pet id, as RequestChatPetScene supplies them.
         */
        @POST("/petApi/onez/api/msg/requestChatPet")
        fun requestChatPet(@Body scenes: RequestChatPetScene): Observable<Response<AdoptPetBusiness.ResponseChatPet>>

        /**
         * The dealType set by the scene's factory methods decides whether this agrees, declines,
         * or confirms an adoption from the adopter or the foster side.
         */
        @POST("/petApi/onez/api/msg/requestFosterDealApply")
        fun requestFosterDealApply(@Body params: RequestFosterDealApplyScene): Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>>

    }
}
