package com.zenvinia.pet.socialBusiness.im.events

import com.tencent.imsdk.TIMMessage

/**
 * One new message; targetId is the sender the open chat compares with its partner.
 */
class NewMessageRefreshEvent(val targetId: String?, val message: TIMMessage)
