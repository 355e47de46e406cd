/*
 * Builds the RequestHotCityList message for the hot city call; the constructor's area version goes
 * into the hotAreaVersion field, not areaVersion, alongside the header from getHead.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

public class RequestHotCityListScene extends RequestScene<AdoptPetBusiness.RequestHotCityList> {

    private String areaVersion;

    public RequestHotCityListScene(String areaVersion) {
        this.areaVersion = areaVersion;
    }

    @Override
    public AdoptPetBusiness.RequestHotCityList build() {
        return AdoptPetBusiness.RequestHotCityList
                .newBuilder()
                .setHotAreaVersion(areaVersion)
                .setHead(getHead())
                .build();
    }
}
