/*
 * Pairs a label type with a list of ids, can be passed as a Parcelable, and converts to the
 * response library's lableInfo message through its builder.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import java.util.List;

public class LableInfo implements Parcelable {
    public int lableType;
    public List<String> idList;

    protected LableInfo(Parcel in) {
        // Must read the int before the string list to match the order writeToParcel writes.
        lableType = in.readInt();
        idList = in.createStringArrayList();
    }

    public LableInfo(int lableType, List<String> idList) {
        this.lableType = lableType;
        this.idList = idList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lableType);
        dest.writeStringList(idList);
    }

    public static final Creator<LableInfo> CREATOR = new Creator<LableInfo>() {
        @Override
        public LableInfo createFromParcel(Parcel in) {
            return new LableInfo(in);
        }

        @Override
        public LableInfo[] newArray(int size) {
            return new LableInfo[size];
        }
    };

    /**
     * idList is added in order via addAllIdList and must be non-null here, since the builder's
     * addAll does not accept null.
     */
    public AdoptPetBusiness.lableInfo toLableInfo() {
        return AdoptPetBusiness.lableInfo.newBuilder()
                .setLableType(lableType)
                .addAllIdList(idList)
                .build();
    }
}
