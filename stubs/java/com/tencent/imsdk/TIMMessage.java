// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A C2C message; id, sender and time are given by the stand-in server when it is sent. */
public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    long id, time;
    /** Read by its receiver (as the server said when it came, or set read here since). */
    boolean read;
    String sender = "", senderNickname = "", senderFaceUrl = "", customStr = "";
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getMsgUniqueId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    /** Seconds. */
    public long timestamp() {
        return time;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Local to this device, like the real SDK's. */
    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }
}
