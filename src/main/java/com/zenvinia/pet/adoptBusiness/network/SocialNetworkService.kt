/*
 * Declares Retrofit endpoints for messaging: the chat partner's user info, chat authorization,
 * stock replies and app system messages. As in the adoption service, each method posts a scene as
 * the body and returns a cold Observable of Response. This interface sits in the adoption package,
 * while its scenes come from the social package.
 */
package com.zenvinia.pet.adoptBusiness.network

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.socialBusiness.network.scenes.RequestAppMessageScene
import com.zenvinia.pet.socialBusiness.network.scenes.RequestChatOauthScene
import com.zenvinia.pet.socialBusiness.network.scenes.RequestChatUserInfoScene
import com.zenvinia.pet.socialBusiness.network.scenes.RequestNormalReplyScene

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SocialNetworkService {
    /**
     * Pass ChatService, not the outer interface, to Retrofit.create.
     */
    interface ChatService {

        /**
         * The Kotlin name requestChatUserInfo differs from the path segment requestMsgUserInfo.
         */
        @POST("/petApi/onez/api/msg/requestMsgUserInfo")
        fun requestChatUserInfo(@Body scene: RequestChatUserInfoScene): Observable<Response<AdoptPetBusiness.ResponseMsgUserInfo>>


        @POST("/petApi/onez/api/msg/requestChatOauth")
        fun requestChatOauth(@Body scene: RequestChatOauthScene): Observable<Response<AdoptPetBusiness.ResponseChatOauth>>

        @POST("/petApi/onez/api/normalReply/requestNormalReply")
        fun requestNormalReply(@Body scene: RequestNormalReplyScene): Observable<Response<AdoptPetBusiness.ResponseNormalReply>>

        @POST("/petApi/onez/api/system/requestMsg")
        fun requestAppMessage(@Body scene: RequestAppMessageScene): Observable<Response<AdoptPetBusiness.ResponseMsg>>

    }
}
