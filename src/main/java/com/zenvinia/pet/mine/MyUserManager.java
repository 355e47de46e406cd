/*
 * Holds three static calls to the user-info network service, with no state of its own.
 * updateMyUserInfo fetches the profile for the current session id off the main thread. When the
 * reply carries a profile, it writes it to persistent storage and the in-memory cache, updates the
 * auth flag and pushes the name and avatar to the social service. signOut and destory only build
 * their request, run it on the io scheduler and deliver the reply to the caller's observer on the
 * main thread.
 */
package com.zenvinia.pet.mine;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.common.manager.AuthManager;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.login.network.LoginNetworkService;
import com.zenvinia.pet.login.network.scenes.GetUserInfoScene;
import com.zenvinia.pet.login.network.scenes.RequestDestoryAccountApplyScene;
import com.zenvinia.pet.login.network.scenes.RequestSignOutScene;
import com.zenvinia.pet.service.ModuleServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyUserManager {


    public static void updateMyUserInfo() {

        // The id is read once, before the request, and the callback captures it, so the stored
        // record is keyed by the session id at call time.
        String userId = OnezSession.Companion.getSession().getSessionId();

        OnezNetHttpClient.getService(LoginNetworkService.UserInfoService.class)
                .requestUserInfo(new GetUserInfoScene(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUserInfo>() {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUserInfo responseUserInfo) {
                        // A null reply or one without a profile is ignored silently, and nothing
                        // local is written.
                        if (responseUserInfo != null && responseUserInfo.hasUserInfo()) {

                            // Storage, cache, auth flag and social profile are all filled from
                            // this one object, so they stay consistent with each other.
                            UserInfo userInfo = new UserInfo(userId, responseUserInfo.getUserInfo());
                            UserInfoStorage.Companion.getStorage().addUser(userInfo);
                            UserCache.getCache().setmUserInfo(userInfo);
                            AuthManager.getInstance().setCheckAuth(userInfo.isAuth());
                            ModuleServiceUtil.SocialService.mainService.syncIMUserProfile(
                                    userInfo.userName, userInfo.avatar
                            );
                        }
                    }

                    @Override
                    public void onFaild(int code, String msg) {
                        // A failure only takes the base observer's handling, and leaves the stored
                        // and cached user unchanged.
                        super.onFaild(code, msg);
                    }
                });
    }

    /**
     * The caller's observer receives the reply on the main thread, so it can update views
     * directly.
     */
    public static void signOut(HttpObserver<AdoptPetBusiness.ResponseSignOut> observer) {

        OnezNetHttpClient.getService(LoginNetworkService.UserInfoService.class).requestSignOut(new RequestSignOutScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Follows the same pattern as signOut: the request runs on io and the caller's observer gets
     * the reply on the main thread.
     */
    public static void destory(HttpObserver<AdoptPetBusiness.ResponseDestoryAccountApply> observer) {

        OnezNetHttpClient
                .getService(LoginNetworkService.UserInfoService.class)
                .requestAccountDestoryApply(new RequestDestoryAccountApplyScene()).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
