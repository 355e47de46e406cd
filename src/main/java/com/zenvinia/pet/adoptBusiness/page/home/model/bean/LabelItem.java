/*
 * Copies one label group from the response: its name, type, multi-select flag and its info entries
 * as LableItemInfo values.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import java.util.ArrayList;
import java.util.List;

public class LabelItem {
    public String labelName;
    public int labelType;
    public boolean isSupportMult;
    public List<LableItemInfo> lableInfoList;

    public LabelItem(AdoptPetBusiness.lableItem lableItem) {
        labelName = lableItem.getLableName();
        labelType = lableItem.getLableType();
        isSupportMult = lableItem.getIsSupportMult();
        for (AdoptPetBusiness.lableItemInfo lableItemInfo : lableItem.getInfoListList()) {
            // The list is created on the first entry, so it stays null when the group has no
            // entries; callers must check for null.
            if (lableInfoList == null) {
                lableInfoList = new ArrayList<>();
            }
            lableInfoList.add(new LableItemInfo(lableItemInfo));
        }
    }
}
