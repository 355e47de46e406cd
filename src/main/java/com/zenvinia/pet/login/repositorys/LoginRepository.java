/*
 * Turns each LoginService call into a callback. Every method builds a request scene, subscribes on
 * the io scheduler, delivers on the Android main thread and passes the result to the given
 * IRespositoryResultCallback. getUserInfo and getMobileCode forward onError with its Throwable.
 * The two login methods override onFaild instead and report it as onError(null), so callers must
 * accept a null Throwable from them.
 */
package com.zenvinia.pet.login.repositorys;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.repository.BaseHttpRepository;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.scenes.GetMobileScene;
import com.zenvinia.pet.login.network.scenes.GetUserInfoScene;
import com.zenvinia.pet.login.network.scenes.LoginAuthScene;
import com.zenvinia.share.bean.PlatformInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginRepository extends BaseHttpRepository<LoginService> {

    @Override
    protected Class<LoginService> getApiService() {
        // Names the interface whose methods getClient() returns, which is why each call below is
        // typed against LoginService.
        return LoginService.class;
    }

    public void getUserInfo(String userId, final IRespositoryResultCallback<AdoptPetBusiness.ResponseUserInfo> callback) {
        // GetUserInfoScene wraps only the user id; the token is not passed here.
        getClient().getMyUserInfo(new GetUserInfoScene(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUserInfo>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUserInfo response) {
                        callback.onCallback(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base observer's handling happens before
                        // the caller is told.
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * The phone number is wrapped in the register variant of GetMobileScene.
     */
    public void getMobileCode(String mobile, final IRespositoryResultCallback<AdoptPetBusiness.ResponseGetMobileCode> callback) {
        // Because results are observed on the main thread, LoginViewModel can call setValue on its
        // LiveData directly inside the callback.
        getClient().getMobileCode(GetMobileScene.Companion.getResgister(mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseGetMobileCode>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseGetMobileCode response) {
                        callback.onCallback(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void loginAuth(String phoneNumber, String verifyCode, final IRespositoryResultCallback<AdoptPetBusiness.ResponseLoginOauth> callback) {
        // Phone login and platform login both call LoginService.loginAuth and differ only in which
        // LoginAuthScene constructor is used.
        getClient().loginAuth(new LoginAuthScene(phoneNumber, verifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseLoginOauth>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseLoginOauth response) {
                        callback.onCallback(response);
                    }

                    @Override
                    public void onFaild(int code, String msg) {
                        // The code and message go only to the base class; the callback receives
                        // onError with null, so an implementation must not dereference the
                        // Throwable.
                        super.onFaild(code, msg);
                        callback.onError(null);
                    }
                });
    }

    public void loginOthersAuth(PlatformInfo platformInfo, final IRespositoryResultCallback<AdoptPetBusiness.ResponseLoginOauth> callback) {
        // Same endpoint as the phone login, but the scene is built from the whole PlatformInfo.
        getClient().loginAuth(new LoginAuthScene(platformInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseLoginOauth>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseLoginOauth response) {
                        // A response with an empty user id also arrives here; LoginViewModel
                        // treats it as a platform account with no bound phone and opens the bind
                        // dialog.
                        callback.onCallback(response);
                    }

                    @Override
                    public void onFaild(int code, String msg) {
                        // As in loginAuth, a failure reaches the caller as onError(null), on which
                        // LoginViewModel only stops loading.
                        super.onFaild(code, msg);
                        callback.onError(null);
                    }
                });
    }

}
