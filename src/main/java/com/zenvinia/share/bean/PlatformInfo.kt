/*
 * Holds one sign-in result. init stores a null gender, avatar or name as an empty string, so those
 * three properties never return null.
 */
package com.zenvinia.share.bean

class PlatformInfo(
        var type: Int,
        var token: String,
        gender: String?,
        avatar: String?,
        name: String?,
        var id: String) {

    var gender: String
    var avatar: String
    var name: String

    init {
        this.gender = gender ?: ""
        this.avatar = avatar ?: ""
        this.name = name ?: ""
    }
    companion object {
        var TYPE_WECHAT = 0x01
    }
}
