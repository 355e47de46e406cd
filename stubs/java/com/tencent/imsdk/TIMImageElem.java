// Stand-in for Tencent IM (the served imsdk needs its native libImSDK.so and Tencent's cloud): see TIMManager.
package com.tencent.imsdk;

/** The image is passed on by its path (sender and receiver share the machine here). */
public class TIMImageElem extends TIMElem {
    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
