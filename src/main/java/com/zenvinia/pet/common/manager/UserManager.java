/*
 * Provides one static operation that fetches a user's profile from the server, saves it locally
 * and reports it back. The request is made on the io scheduler and handled on the main thread. The
 * response becomes a UserInfo that carries the caller's userId, and it is written to
 * UserInfoStorage before the callback sees it.
 */
package com.zenvinia.pet.common.manager;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.login.network.LoginNetworkService;
import com.zenvinia.pet.login.network.scenes.GetUserInfoScene;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserManager {

    /**
     * Requests the user's info, stores it and passes it to callback on the main thread. A response
     * without user info calls nothing.
     */
    public static void updateUserInfo(final String userId, final OnUpdateResultCallback callback, ILifeCycleDelgate lifeCycleDelgate) {
        // The request body is built from the given userId through GetUserInfoScene.
        OnezNetHttpClient.getService(LoginNetworkService.UserInfoService.class)
                .requestUserInfo(new GetUserInfoScene(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUserInfo>(lifeCycleDelgate) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUserInfo responseUserInfo) {
                        // A null response, or one without user info, stores nothing and skips the
                        // callback.
                        if (responseUserInfo != null && responseUserInfo.hasUserInfo()) {
                            // The id is taken from the argument, not from the response.
                            UserInfo userInfo = new UserInfo(userId, responseUserInfo.getUserInfo());
                            // Storing happens before the callback, so code in the callback that
                            // reads storage finds the new record.
                            UserInfoStorage.Companion.getStorage().addUser(userInfo);
                            // callback may be null. The info is still stored.
                            if (callback != null) {
                                callback.onResult(userInfo);
                            }
                        }
                    }
                });
    }

    /**
     * Receives the UserInfo that was just stored.
     */
    public interface OnUpdateResultCallback {
        void onResult(UserInfo userInfo);
    }
}
