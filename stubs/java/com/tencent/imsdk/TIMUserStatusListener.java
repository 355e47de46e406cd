// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** The same user logged in elsewhere. */
    void onForceOffline();

    void onUserSigExpired();
}
