/*
 * Implements the social-module service interface by forwarding each call: chats open through
 * ChatActivity, initIm hands a Context to IMManager.init, and profile sync, connect and disconnect
 * go through IMManager.get().
 */
package com.zenvinia.pet.socialBusiness.router.service

import android.content.Context

import com.zenvinia.pet.service.social.ISocialMainService
import com.zenvinia.pet.socialBusiness.im.IMManager
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity

class SocialMainServiceImpl : ISocialMainService {
    override fun startChat(context: Context?, uid: String?) {
        ChatActivity.start(context,uid)
    }

    override fun syncIMUserProfile(name: String, avatar: String) {
        IMManager.get().syncUserProfile(name, avatar)
    }

    override fun initIm(context: Context) {
        IMManager.init(context)
    }

    override fun connectIm() {
        IMManager.get().connect()
    }

    override fun disConnectIm() {
        IMManager.get().disConnect()
    }

}
