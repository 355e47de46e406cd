package com.zenvinia.pet.socialBusiness.events;

import com.zenvinia.apptool.db.entitys.UserInfo;

/**
 * Posted after a chat partner's profile was fetched again; carries the fresh profile.
 */
public class ChatUserInfoChangeEvent {
    public UserInfo userInfo;

    public ChatUserInfoChangeEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
