/*
 * Holds the fields shared by every chat item: the underlying TIMMessage, the direction, id, time,
 * click action and sender. Subclasses add their own content field and return their item type from
 * setType. renderMySelfLocal fills in a message sent from this device using the cached current
 * user, while renderProfile builds the sender from values passed in.
 */
package com.zenvinia.pet.socialBusiness.page.chat.model.bean;

import com.zenvinia.apptool.bean.SimpleUser;
import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.pet.common.model.bean.MultItem;
import com.tencent.imsdk.TIMMessage;

public abstract class BaseTextMessage extends MultItem {

    public static final int TYPE_MESSAGE_SEND = 0;
    public static final int TYPE_MESSAGE_RECV = 1;

    public TIMMessage orignMessage;
    /**
     * Compared against TYPE_MESSAGE_SEND and TYPE_MESSAGE_RECV; a fresh object holds 0, so isSend
     * is true until this is set.
     */
    public int messageType;
    public long messageId;
    public long messageTime;
    public String clickAction;

    public SimpleUser user;

    public boolean isSend() {
        return messageType == TYPE_MESSAGE_SEND;
    }

    public boolean isRecv(){
        return messageType == TYPE_MESSAGE_RECV;
    }

    public void renderMySelfLocal() {
        user = new SimpleUser(UserCache.getCache().getmUserInfo());
        messageType = TYPE_MESSAGE_SEND;
        messageTime = System.currentTimeMillis();
    }

    public void renderProfile(String userId, String nickName, String avatar) {
        this.user = new SimpleUser();
        this.user.nickName = nickName;
        this.user.userId = userId;
        this.user.avatar = avatar;
    }

}
