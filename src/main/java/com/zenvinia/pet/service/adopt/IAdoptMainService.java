/*
 * Service the adoption module publishes through OnezRouterService, so other modules can reach its
 * adoption requests and dialogs without depending on it directly. Each request method returns an
 * RxJava Observable of a Retrofit Response that wraps a response type nested in AdoptPetBusiness.
 */
package com.zenvinia.pet.service.adopt;

import android.content.Context;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.service.IBaseService;
import com.zenvinia.pet.service.listenters.IAdoptAbandonListenter;

import io.reactivex.Observable;
import retrofit2.Response;

public interface IAdoptMainService extends IBaseService {

    Observable<Response<AdoptPetBusiness.ResponseChatPetId>> getRequestChatPetId(String adoptId);

    Observable<Response<AdoptPetBusiness.ResponseChatPet>> getRequestChatPet(String adoptId, String petId);

    /**
     * This method and the three after it share one shape: an apply id and a pet id in, a
     * ResponseFosterDealApply out.
     */
    Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getAgreeChatRequest(String applyId, String petId);

    Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getUngreeRequest(String applyId, String petId);

    Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getAdopterAgreeAdoptRequest(String applyId, String petId);

    Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getFosterAgreeAdoptRequest(String applyId, String petId);

    Observable<Response<AdoptPetBusiness.ResponseGiveUpAdop>> getAbandonAdoptRequest(String adoptId, String petId, String userId, String reason);

    /**
     * The dialog's outcome comes back through the listener's onResult as a reason and a detail
     * string.
     */
    void showAdoptAbandonDialog(Context context, IAdoptAbandonListenter listenter);

    void showAuthDialog();
}
