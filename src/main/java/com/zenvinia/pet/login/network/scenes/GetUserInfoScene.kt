/*
 * Builds the RequestUserInfo message for the user-info endpoint from the common request head and
 * the user id given at construction.
 */
package com.zenvinia.pet.login.network.scenes

import com.zenvinia.adoptpet.AdoptPetBusiness
import com.zenvinia.pet.common.network.http.scene.RequestScene

/**
 * <p> 个人信息的场景请求
 */
class GetUserInfoScene(userId: String) : RequestScene<AdoptPetBusiness.RequestUserInfo>() {
    /**
     * Filled from the constructor argument, but public, so it can change before build() runs.
     */
    var userId: String = ""

    init {
        this.userId = userId
    }

    override fun build(): AdoptPetBusiness.RequestUserInfo {
        return AdoptPetBusiness.RequestUserInfo.newBuilder().setHead(getHead()).setUserId(userId).build()
    }
}
