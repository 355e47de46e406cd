// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
