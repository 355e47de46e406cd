// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
