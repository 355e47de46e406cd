/*
 * Label id with its display text, built either from a response lableItemInfo or from a
 * SelectionModel's id and name, and passable as a Parcelable.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class LableItemInfo implements Parcelable {
    public String labelId;
    public String labelContent;


    public LableItemInfo(AdoptPetBusiness.lableItemInfo info) {
        this.labelContent = info.getLableContent();
        this.labelId = info.getLableId();

    }


    /**
     * The name argument is stored in labelContent, so both constructors fill the same two fields.
     */
    public LableItemInfo(String labelId, String labelName) {
        this.labelId = labelId;
        this.labelContent = labelName;
    }

    /**
     * Reads id then content, matching the write order in writeToParcel.
     */
    protected LableItemInfo(Parcel in) {
        labelId = in.readString();
        labelContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelId);
        dest.writeString(labelContent);
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<LableItemInfo> CREATOR = new Creator<LableItemInfo>() {
        @Override
        public LableItemInfo createFromParcel(Parcel in) {
            return new LableItemInfo(in);
        }

        @Override
        public LableItemInfo[] newArray(int size) {
            return new LableItemInfo[size];
        }
    };
}
