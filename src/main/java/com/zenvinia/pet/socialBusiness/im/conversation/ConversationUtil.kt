package com.zenvinia.pet.socialBusiness.im.conversation

import android.text.TextUtils
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.pet.socialBusiness.db.ConversationStorage
import com.zenvinia.pet.socialBusiness.im.IMCache
import com.zenvinia.pet.socialBusiness.im.bean.Conversation
import com.zenvinia.pet.socialBusiness.im.handler.IMCustomMessageHandler
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

class ConversationUtil {
    companion object {

        /**
         * Builds the stored conversation row for a message of a one-to-one chat: id is
         * "<session>_<peer>", userId the logged-in user, targetId the peer. Title and portrait come
         * from the peer's own messages or stay as stored (empty ones are loaded by the caller).
         * sender is the message's sender. The unread count is the IM conversation's (0 while that
         * chat is open), so messages handled in one batch count each. Null when there is no peer.
         */
        fun from(message: TIMMessage): Conversation? {
            val targetId = message.conversation?.peer
            if (targetId == null || TextUtils.isEmpty(targetId)) {
                return null
            }
            val session = OnezSession.session.sessionId
            val stored = ConversationStorage.getStorage().getConversation(targetId)
            val conversation = Conversation()
            conversation.id = String.format("%s_%s", session, targetId)
            conversation.userId = session
            conversation.targetId = targetId
            conversation.title = stored?.title
            conversation.portrait = stored?.portrait
            if (targetId == message.sender) {
                if (!TextUtils.isEmpty(message.senderNickname)) conversation.title = message.senderNickname
                if (!TextUtils.isEmpty(message.senderFaceUrl)) conversation.portrait = message.senderFaceUrl
            }
            conversation.content = getContent(message)
            conversation.time = message.timestamp()
            conversation.sender = message.sender
            conversation.unreadCount =
                if (targetId == IMCache.getImTargetId()) 0 else message.conversation.unreadMessageNum.toInt()
            return conversation
        }

        /**
         * Preview text of the message (its last element decides); custom elements go through
         * IMCustomMessageHandler.
         */
        private fun getContent(message: TIMMessage): String? {
            var content: String? = null
            val elemCount = message.elementCount
            for (j in 0 until elemCount) {
                val element = message.getElement(j)
                val type = element.type
                if (type === TIMElemType.Text) {
                    content = (element as TIMTextElem).text
                } else if (type === TIMElemType.Image) {
                    content = "[图片]"
                } else if (type === TIMElemType.Custom) {
                    content = IMCustomMessageHandler.getConversationContent(String((element as TIMCustomElem).data))
                }
            }
            return content
        }

        fun updateConversaion(id: String, title: String?, portrait: String?) {
            ConversationStorage.getStorage().updateConversaion(id, title ?: "", portrait ?: "")
        }
    }
}
