/*
 * One selectable filter option: label id and text, its label type, whether its group allows
 * several choices, whether it is chosen (enable) and whether it is a placeholder. It can be passed
 * as a Parcelable and converted to a LableItemInfo.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvinia.adoptpet.AdoptPetBusiness;

public class SelectionModel implements Parcelable {
    public String id;
    public String labelName;
    public boolean isHolder;
    public int labelType;
    public boolean enable = false;
    public boolean isSupportMult;

    public SelectionModel() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them, with booleans stored as bytes
     * where any non-zero byte means true.
     */
    protected SelectionModel(Parcel in) {
        id = in.readString();
        labelName = in.readString();
        isHolder = in.readByte() != 0;
        labelType = in.readInt();
        enable = in.readByte() != 0;
        isSupportMult = in.readByte() != 0;
    }

    /**
     * Sets only id and name; labelType and isSupportMult are left for the caller to fill, and
     * enable starts false.
     */
    public SelectionModel(AdoptPetBusiness.lableItemInfo info) {
        this.id = info.getLableId();
        this.labelName = info.getLableContent();
    }

    public LableItemInfo toLabelInfo() {
        return new LableItemInfo(id, labelName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(labelName);
        dest.writeByte((byte) (isHolder ? 1 : 0));
        dest.writeInt(labelType);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (isSupportMult ? 1 : 0));
    }

    public static final Creator<SelectionModel> CREATOR = new Creator<SelectionModel>() {
        @Override
        public SelectionModel createFromParcel(Parcel in) {
            return new SelectionModel(in);
        }

        @Override
        public SelectionModel[] newArray(int size) {
            return new SelectionModel[size];
        }
    };
}
