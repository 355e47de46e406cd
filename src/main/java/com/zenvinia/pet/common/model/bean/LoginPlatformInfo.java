/*
 * Carries the token, account id and platform type received from a third-party login, and can be
 * passed between Android components as a Parcelable. The Parcel constructor must read the fields
 * in the same order writeToParcel writes them, string, string, then int. Otherwise the values land
 * in the wrong fields.
 */
package com.zenvinia.pet.common.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 与第三方平台交互后收到的 model
 */
public class LoginPlatformInfo implements Parcelable {

    /**
     * 第三方平台凭证
     */
    public String thirdToken;
    /**
     * 第三方平台账号id
     */
    public String thirdId;
    /**
     * 第三方平台 id
     */
    public int thirdType;

    public LoginPlatformInfo(String thirdToken, String thirdId, int thirdType) {
        this.thirdToken = thirdToken;
        this.thirdId = thirdId;
        this.thirdType = thirdType;
    }

    protected LoginPlatformInfo(Parcel in) {
        thirdToken = in.readString();
        thirdId = in.readString();
        thirdType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thirdToken);
        dest.writeString(thirdId);
        dest.writeInt(thirdType);
    }

    /**
     * Parcelable needs this factory so the receiving side can rebuild single instances and arrays.
     */
    public static final Creator<LoginPlatformInfo> CREATOR = new Creator<LoginPlatformInfo>() {
        @Override
        public LoginPlatformInfo createFromParcel(Parcel in) {
            return new LoginPlatformInfo(in);
        }

        @Override
        public LoginPlatformInfo[] newArray(int size) {
            return new LoginPlatformInfo[size];
        }
    };
}
