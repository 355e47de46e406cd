/*
 * Implements the SDK connection listener with empty bodies, so connection, disconnection and Wi-Fi
 * authentication callbacks have no effect.
 */
package com.zenvinia.pet.socialBusiness.im.handler

import com.tencent.imsdk.TIMConnListener

class TIMConnHandler : TIMConnListener {
    override fun onConnected() {
    }

    override fun onDisconnected(p0: Int, p1: String?) {
    }

    override fun onWifiNeedAuth(p0: String?) {
    }
}
