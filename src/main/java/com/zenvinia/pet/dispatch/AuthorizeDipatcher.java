package com.zenvinia.pet.dispatch;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.common.manager.AuthManager;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.common.push.PushManager;
import com.zenvinia.pet.service.ModuleServiceUtil;

/**
 * Applies a successful login: session id and token first, then the user record, IM and push.
 */
public class AuthorizeDipatcher {

    /**
     * Stores the session id and token in memory at once, so the next request is signed with them.
     */
    public static void onUpdateUserSession(String userId, String token) {
        OnezSession.Companion.getSession().setSessionId(userId);
        TokenHelper.Companion.getHelper().saveToken(token);
    }

    /**
     * The user is stored before IM connects, because IM syncs the profile from the stored record.
     */
    public static void dispater(String userId, String token, AdoptPetBusiness.userInfo userInfo) {
        onUpdateUserSession(userId, token);
        UserInfo info = new UserInfo(userId, userInfo);
        UserInfoStorage.Companion.getStorage().addUser(info);
        UserCache.getCache().setmUserInfo(info);
        AuthManager.getInstance().setCheckAuth(info.isAuth());
        ModuleServiceUtil.SocialService.mainService.connectIm();
        PushManager.Companion.get().connect();
    }
}
