// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

import java.util.List;

/** The C2C conversation of the logged-in user with peer; history is returned newest first. */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    /** The peer's messages to the logged-in user not yet read. */
    public long getUnreadMessageNum() {
        return TIMManager.getInstance().unread(peer);
    }

    public TIMMessage getLastMsg() {
        return TIMManager.getInstance().lastMessage(peer);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager.getInstance().send(peer, msg, callback);
    }

    /** Older than lastMsg (null = the newest), from the server. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager.getInstance().history(peer, count, lastMsg, false, callback);
    }

    /** Older than lastMsg (null = the newest), from what this device has received and sent since login. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMManager.getInstance().history(peer, count, lastMsg, true, callback);
    }

    /** Marks peer's messages to the logged-in user read on the server. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        TIMManager.getInstance().setRead(peer, callback);
    }
}
