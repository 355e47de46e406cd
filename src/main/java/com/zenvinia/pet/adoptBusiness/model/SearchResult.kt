/*
 * Copies each field of a searchPetInfo message into mutable properties when constructed, turning
 * the integer isLike into a Boolean so callers can edit or bind the values directly.
 */
package com.zenvinia.pet.adoptBusiness.model

import com.zenvinia.adoptpet.AdoptPetBusiness

class SearchResult(info: AdoptPetBusiness.searchPetInfo) {
    var petId: String = ""
    var petImg: String = ""
    var userName: String = ""
    var petName: String = ""
    var userId: String = ""
    var likeTime: String = ""
    var introduction: String = ""
    var action: String = ""
    var userImg: String = ""
    var isLike: Boolean = false
    init {
        this.petId = info.petId
        this.petImg = info.petImg
        this.userName = info.userName
        this.userId = info.userId
        this.likeTime = info.likeTime
        this.introduction = info.introduction
        // Only the value 1 counts as liked; 0 or any other number gives false.
        this.isLike = info.isLike==1
        this.action = info.action
        this.userImg = info.userImg
        this.petName = info.petName
    }

}
