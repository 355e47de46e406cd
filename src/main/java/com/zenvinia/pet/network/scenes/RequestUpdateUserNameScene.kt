/*
 * Packs a new user name, with the shared head from RequestScene, into an update request; build()
 * reads the var field at call time, so a change made before it is sent.
 */
package com.zenvinia.pet.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestUpdateUserNameScene(var userName: String) : RequestScene<AdoptPetBusiness.RequestUpdateUserName>() {

    override fun build(): AdoptPetBusiness.RequestUpdateUserName {
        return AdoptPetBusiness.RequestUpdateUserName.newBuilder().setHead(getHead())
                .setUserName(userName)
                .build()
    }
}
