package com.zenvinia.apptool.cache;

import com.zenvinia.apptool.db.entitys.UserInfo;

/**
 * In-memory copy of the logged-in user's profile, set after each user info fetch or login.
 */
public class UserCache {
    private static final UserCache sCache = new UserCache();

    private volatile UserInfo mUserInfo;

    public static UserCache getCache() {
        return sCache;
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(UserInfo mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
