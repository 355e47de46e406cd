package com.zenvinia.apptool.bean;

import com.zenvinia.apptool.db.entitys.UserInfo;

/**
 * Id, nickname and avatar of a user, as shown beside a chat message.
 */
public class SimpleUser {
    public String userId;
    public String nickName;
    public String avatar;

    public SimpleUser() {
    }

    public SimpleUser(String userId, String avatar) {
        this.userId = userId;
        this.avatar = avatar;
    }

    public SimpleUser(UserInfo userInfo) {
        this.userId = userInfo.userId;
        this.nickName = userInfo.userName;
        this.avatar = userInfo.avatar;
    }
}
