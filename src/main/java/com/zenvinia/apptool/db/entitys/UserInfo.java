/*
 * A greenDAO entity that stores a user's profile. It is built either from the server's
 * AdoptPetBusiness.userInfo message plus a user id, or from plain values. isAuth reads the
 * realChecked field into a yes/no value.
 */
package com.zenvinia.apptool.db.entitys;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user's profile keyed by user id; realChecked is the real-name state (1 = verified).
 */
@Entity
public class UserInfo {
    /**
     * userId is the primary key, so the table holds at most one row for each user.
     */
    @Id
    public String userId;
    public String userName;
    public String avatar;
    public String mobile;
    public int realChecked;

    /**
     * Copies the name, avatar, mobile and realChecked fields out of the protobuf message. The user
     * id comes from the caller, not from info.
     */
    public UserInfo(String userId, AdoptPetBusiness.userInfo info) {
        this(userId, info.getUserName(), info.getAvatar(), info.getMobile(), info.getRealChecked());
    }

    public UserInfo(String userId, String userName, String avatar, String mobile, int realChecked) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.mobile = mobile;
        this.realChecked = realChecked;
    }

    public UserInfo() {
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRealChecked() {
        return this.realChecked;
    }

    public void setRealChecked(int realChecked) {
        this.realChecked = realChecked;
    }

    /**
     * Only the exact value 1 counts as verified. For example, 0 or 2 both return false.
     */
    public boolean isAuth() {
        return realChecked == 1;
    }
}
