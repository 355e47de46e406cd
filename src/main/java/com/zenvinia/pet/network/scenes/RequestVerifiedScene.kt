/*
 * Builds the verification request for AuthService.requestVerifiedInfo from an inline Base64 image,
 * a name, the IDCard value and an image URL.
 */
package com.zenvinia.pet.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestVerifiedScene(
        var imgBase64 : String,
        var userName : String,
        var IDCard : String,
        var imgUrl : String) : RequestScene<AdoptPetBusiness.RequestSmyz>() {

    override fun build(): AdoptPetBusiness.RequestSmyz {
        // imgUrl is written to the ImgKey field, not to a field named for a URL.
        return AdoptPetBusiness.RequestSmyz.newBuilder().setHead(getHead())
                .setImgBase64(imgBase64)
                .setUserName(userName)
                .setIDCard(IDCard)
                .setImgKey(imgUrl)
                .build()
    }
}
