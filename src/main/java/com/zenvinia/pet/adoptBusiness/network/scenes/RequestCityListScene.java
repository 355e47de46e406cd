/*
 * Builds the RequestCityList message for the city list call, carrying the area version given to
 * the constructor and the common header that the RequestScene base supplies through getHead.
 */
package com.zenvinia.pet.adoptBusiness.network.scenes;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

public class RequestCityListScene extends RequestScene<AdoptPetBusiness.RequestCityList> {

    private String areaVersion;

    public RequestCityListScene(String areaVersion) {
        this.areaVersion = areaVersion;
    }

    @Override
    public AdoptPetBusiness.RequestCityList build() {
        return AdoptPetBusiness.RequestCityList
                .newBuilder()
                .setAreaVersion(areaVersion)
                .setHead(getHead())
                .build();
    }
}
