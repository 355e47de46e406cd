/*
 * Parcelable pair of strings for the web view's right navigation button, an image name and a
 * native invoke value, so it can be written to and read from a Parcel.
 */
package com.zenvinia.pet.common.action;

import android.os.Parcel;
import android.os.Parcelable;

public class NavRightButton implements Parcelable {

    public String imageName;
    public String nativeInvoke;

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the two values.
     */
    protected NavRightButton(Parcel in) {
        imageName = in.readString();
        nativeInvoke = in.readString();
    }

    public static final Creator<NavRightButton> CREATOR = new Creator<NavRightButton>() {
        @Override
        public NavRightButton createFromParcel(Parcel in) {
            return new NavRightButton(in);
        }

        @Override
        public NavRightButton[] newArray(int size) {
            return new NavRightButton[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(nativeInvoke);
    }
}
