/*
 * Implements the adoption service interface in two groups. The request methods wrap their ids in a
 * scene object, obtain the MyAdoptService Retrofit interface from OnezNetHttpClient on each call,
 * and return its Observable of the raw Response. Subscription, threading and status checks are
 * left to the caller. The four foster-deal methods share one endpoint and differ only in which
 * RequestFosterDealApplyScene factory builds the body. The dialog methods either show
 * AbandonAdoptDialog and relay its result to a listener, or show AuthAdoptDialog over the top
 * tracked activity.
 */
package com.zenvinia.pet.router.service;

import android.app.Activity;
import android.content.Context;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.adoptBusiness.network.AdoptNetworkService;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestChatPetIdScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestChatPetScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestFosterDealApplyScene;
import com.zenvinia.pet.adoptBusiness.network.scenes.RequestGiveUpAdopScene;
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AbandonAdoptDialog;
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AuthAdoptDialog;
import com.zenvinia.pet.common.app.ActivityTaskManager;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.service.adopt.IAdoptMainService;
import com.zenvinia.pet.service.listenters.IAdoptAbandonListenter;

import io.reactivex.Observable;

import retrofit2.Response;

public class AdoptMainServiceImpl implements IAdoptMainService {

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseChatPetId>> getRequestChatPetId(String adoptId) {
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class).requestChatPetId(new RequestChatPetIdScene(adoptId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseChatPet>> getRequestChatPet(String adoptId, String petId) {
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class).requestChatPet(new RequestChatPetScene(adoptId, petId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getAgreeChatRequest(String applyId, String petId) {
        // This is the agree-to-chat action. The factory choice, not the endpoint, decides which
        // decision is sent. getUngreeRequest, getAdopterAgreeAdoptRequest and
        // getFosterAgreeAdoptRequest reuse the same call with other factories.
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestFosterDealApply(RequestFosterDealApplyScene.Companion.getAgreeChat(applyId, petId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getUngreeRequest(String applyId, String petId) {
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestFosterDealApply(RequestFosterDealApplyScene.Companion.getUnAgree(applyId, petId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getAdopterAgreeAdoptRequest(String applyId, String petId) {
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestFosterDealApply(RequestFosterDealApplyScene.Companion.getAdopterAgreeAdopt(applyId, petId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseFosterDealApply>> getFosterAgreeAdoptRequest(String applyId, String petId) {
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestFosterDealApply(RequestFosterDealApplyScene.Companion.getFosterAgreeAdopt(applyId, petId));
    }

    @Override
    public Observable<Response<AdoptPetBusiness.ResponseGiveUpAdop>> getAbandonAdoptRequest(String adoptId, String petId, String userId, String reason) {
        // RequestGiveUpAdopScene takes petId, userId and reason in that order. All three are
        // Strings, so the compiler would not catch swapped arguments.
        return OnezNetHttpClient.getService(AdoptNetworkService.MyAdoptService.class)
                .requestGiveUpAdop(new RequestGiveUpAdopScene(petId, userId, reason));
    }


    @Override
    public void showAdoptAbandonDialog(Context context, IAdoptAbandonListenter listener) {
        AbandonAdoptDialog abandonAdoptDialog = new AbandonAdoptDialog(context);
        // The listener is called only when the dialog reports a result. A null listener therefore
        // fails with a NullPointerException at that point, not here.
        abandonAdoptDialog.setOnAbdanResultListenter(new AbandonAdoptDialog.OnAbdanResultListenter() {
            @Override
            public void onResult(String resultKey, String otherTxt) {
                listener.onResult(resultKey, otherTxt);
            }
        });
        abandonAdoptDialog.show();
    }

    @Override
    public void showAuthDialog() {
        // Uses the top activity from ActivityTaskManager instead of a caller context. When no
        // activity is tracked, the call returns without showing anything or reporting it.
        Activity activity = ActivityTaskManager.getInstance().getTopActivity();
        if (activity != null) {
            AuthAdoptDialog authAdoptDialog = new AuthAdoptDialog(activity);
            authAdoptDialog.show();
        }
    }
}
