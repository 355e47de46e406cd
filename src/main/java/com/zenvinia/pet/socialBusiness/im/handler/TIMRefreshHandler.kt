/*
 * Implements the SDK refresh listener with empty bodies, so refresh and conversation-refresh
 * callbacks do nothing.
 */
package com.zenvinia.pet.socialBusiness.im.handler

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMRefreshListener

class TIMRefreshHandler : TIMRefreshListener {
    override fun onRefresh() {

    }

    override fun onRefreshConversation(p0: MutableList<TIMConversation>?) {

    }
}
