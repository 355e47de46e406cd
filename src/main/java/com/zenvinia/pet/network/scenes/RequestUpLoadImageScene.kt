/*
 * Wraps an image URL and an update type into the avatar-update request, which serves both avatar
 * changes and the auth image upload.
 */
package com.zenvinia.pet.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

class RequestUpLoadImageScene(var type: Int, var url: String) : RequestScene<AdoptPetBusiness.RequestUpdateAvatar>() {


    companion object {

        /**
         * Type 1 marks an avatar change and type 2 (getAuthScene) the auth image; both go to the
         * same endpoint.
         */
        fun getAvatarScene(url: String): RequestUpLoadImageScene {
            return RequestUpLoadImageScene(1, url)
        }

        fun getAuthScene(url: String): RequestUpLoadImageScene {
            return RequestUpLoadImageScene(2, url)
        }

    }


    /**
     * getHead() comes from RequestScene and is set before the scene's own fields.
     */
    override fun build(): AdoptPetBusiness.RequestUpdateAvatar {
        return AdoptPetBusiness.RequestUpdateAvatar.newBuilder().setHead(getHead())
                .setUpdateType(type)
                .setNewAvatarUrl(url)
                .build()
    }
}
