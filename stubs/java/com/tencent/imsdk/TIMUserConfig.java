// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMUserStatusListener statusListener;
    TIMConnListener connListener;
    TIMRefreshListener refreshListener;
    boolean readReceipt;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        connListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }
}
