// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.List;

/** Profiles are the stand-in server's users (name and avatar). */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** The profile shown to others is the server's user, which the app updates itself: nothing to keep here. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        TIMManager.main(callback::onSuccess);
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMManager.getInstance().profiles(identifiers, callback);
    }
}
