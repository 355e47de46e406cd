/*
 * Converts between Tencent IM SDK messages and the app's chat message beans, and wraps the SDK's
 * send, history, conversation and profile calls. The send methods put one element into a fresh
 * TIMMessage and send it through a delegate that first tells the caller and then passes the sent
 * message to IMMessageHandler. toMessages and toMessage read the stored conversation and the
 * current session id once per call, then turn text, image and custom elements into BaseTextMessage
 * objects. Sender details on those beans fall back to other sources when the avatar is empty.
 * getMessageType maps an element's SDK type onto the integer codes held in this object.
 */
package com.zenvinia.pet.socialBusiness.im

import android.text.TextUtils
import com.zenvinia.apptool.db.storage.UserInfoStorage
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.socialBusiness.db.ConversationStorage
import com.zenvinia.pet.socialBusiness.im.elem.BaseTIMCustomElem
import com.zenvinia.pet.socialBusiness.im.handler.IMCustomMessageHandler
import com.zenvinia.pet.socialBusiness.im.handler.IMMessageHandler
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ImageMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.TextMessage
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import java.util.ArrayList

object TimUtil {
    /**
     * Codes run from 0 to 13 with 9 unused; 0 is the result of getMessageType for any element type
     * it does not list.
     */
    private val TYPE_MESSAGE_INVAILD = 0

    private val TYPE_MESSAGE_TEXT = 1

    private val TYPE_MESSAGE_IMAGE = 2

    private val TYPE_MESSAGE_SOUND = 3

    private val TYPE_MESSAGE_CUSTOM = 4


    private val TYPE_MESSAGE_FILE = 5


    private val TYPE_MESSAGE_GROUPTIPS = 6

    private val TYPE_MESSAGE_FACE = 7


    private val TYPE_MESSAGE_LOCATION = 8


    private val TYPE_MESSAGE_SNSTIPS = 10

    private val TYPE_MESSAGE_PROFILETIPS = 11

    private val TYPE_MESSAGE_VEDIO = 12


    private val TYPE_MESSAGE_GROUP_SYS = 13



    /**
     * Each getter returns its private code unchanged, so callers compare against the same numbers
     * getMessageType produces.
     */
    fun getTYPE_MESSAGE_INVAILD(): Int {
        return TYPE_MESSAGE_INVAILD
    }

    fun getTYPE_MESSAGE_TEXT(): Int {
        return TYPE_MESSAGE_TEXT
    }

    fun getTYPE_MESSAGE_IMAGE(): Int {
        return TYPE_MESSAGE_IMAGE
    }

    fun getTYPE_MESSAGE_SOUND(): Int {
        return TYPE_MESSAGE_SOUND
    }

    fun getTYPE_MESSAGE_CUSTOM(): Int {
        return TYPE_MESSAGE_CUSTOM
    }

    fun getTYPE_MESSAGE_FILE(): Int {
        return TYPE_MESSAGE_FILE
    }

    fun getTYPE_MESSAGE_GROUPTIPS(): Int {
        return TYPE_MESSAGE_GROUPTIPS
    }

    fun getTYPE_MESSAGE_FACE(): Int {
        return TYPE_MESSAGE_FACE
    }

    fun getTYPE_MESSAGE_LOCATION(): Int {
        return TYPE_MESSAGE_LOCATION
    }

    fun getTYPE_MESSAGE_SNSTIPS(): Int {
        return TYPE_MESSAGE_SNSTIPS
    }

    fun getTYPE_MESSAGE_PROFILETIPS(): Int {
        return TYPE_MESSAGE_PROFILETIPS
    }

    fun getTYPE_MESSAGE_VEDIO(): Int {
        return TYPE_MESSAGE_VEDIO
    }

    fun getTYPE_MESSAGE_GROUP_SYS(): Int {
        return TYPE_MESSAGE_GROUP_SYS
    }


    /**
     * 获取消息的类型
     */
    fun getMessageType(elem: TIMElem): Int {
        // Starts at the invalid code, so an element type outside the chain below, for example a
        // future SDK type, yields 0.
        var type = TYPE_MESSAGE_INVAILD
        val strType = elem.type
        if (strType === TIMElemType.Text) {
            type = TYPE_MESSAGE_TEXT
        } else if (strType === TIMElemType.Image) {
            type = TYPE_MESSAGE_IMAGE
        } else if (strType === TIMElemType.Sound) {
            type = TYPE_MESSAGE_SOUND
        } else if (strType === TIMElemType.Custom) {
            type = TYPE_MESSAGE_CUSTOM
        } else if (strType === TIMElemType.File) {
            type = TYPE_MESSAGE_FILE
        } else if (strType === TIMElemType.GroupTips) {
            type = TYPE_MESSAGE_GROUPTIPS
        } else if (strType === TIMElemType.Face) {
            type = TYPE_MESSAGE_FACE
        } else if (strType === TIMElemType.Location) {
            type = TYPE_MESSAGE_LOCATION
        } else if (strType === TIMElemType.SNSTips) {
            type = TYPE_MESSAGE_SNSTIPS
        } else if (strType === TIMElemType.ProfileTips) {
            type = TYPE_MESSAGE_PROFILETIPS
        } else if (strType === TIMElemType.Video) {
            type = TYPE_MESSAGE_VEDIO
        } else if (strType === TIMElemType.GroupSystem) {
            type = TYPE_MESSAGE_GROUP_SYS
        }
        return type
    }

    /**
     * Sends one text element to the given conversation; the text is used as given, with no empty
     * check.
     */
    fun sendTextMessage(text: String, conv: TIMConversation, callback: TIMValueCallBack<TIMMessage>) {
        val tim = TIMMessage()


        //添加文本内容
        val elem = TIMTextElem()
        elem.text = (text)

        //将elem添加到消息
        if (tim.addElement(elem) != 0) {
            return
        }
        // Wrapping the callback means a successful send also reaches IMMessageHandler, the same
        // path new messages take.
        conv.sendMessage(tim, ISendMsgTIMValueCallBackDelagte(callback))
    }

    fun sendImageMessage(path: String, conv: TIMConversation, callback: TIMValueCallBack<TIMMessage>) {
        val tim = TIMMessage()


        //添加图片消息
        val elem = TIMImageElem()
        // The image is given as a file path; uploading it is left to the SDK's sendMessage.
        elem.path = path

        //将elem添加到消息
        if (tim.addElement(elem) != 0) {
            return
        }
        conv.sendMessage(tim, ISendMsgTIMValueCallBackDelagte(callback))

    }

    /**
     * The custom element is added as built by the caller, so its payload must be set before this
     * call.
     */
    fun sendCustomMessage(customElem: BaseTIMCustomElem, conv: TIMConversation, callback: TIMValueCallBack<TIMMessage>) {
        val tim = TIMMessage()


        //将elem添加到消息
        if (tim.addElement(customElem) != 0) {
            return
        }
        conv.sendMessage(tim, ISendMsgTIMValueCallBackDelagte(callback))

    }

    /**
     * Forwards SDK send results to the caller's callback and adds a step on success only.
     */
    class ISendMsgTIMValueCallBackDelagte<T : TIMMessage>(val timCallback: TIMValueCallBack<T>) : TIMValueCallBack<T> {
        override fun onSuccess(message: T) {
            // The caller's callback runs before IMMessageHandler sees the message, so the caller's
            // UI updates first.
            timCallback.onSuccess(message)
            IMMessageHandler.onHandeNewMessages(message)
        }

        override fun onError(code: Int, desc: String?) {
            // Errors are only forwarded; IMMessageHandler is not told of failed sends.
            timCallback.onError(code, desc)
        }
    }


    fun getConversationList(): List<TIMConversation> {
        return TIMManager.getInstance().conversationList
    }


    fun onLoadTIMUserProfile(users: ArrayList<String>, callback: TIMValueCallBack<List<TIMUserProfile>>) {
        // With an empty list no request is made and callback is never called.
        if (users.size > 0) {
            TIMFriendshipManager.getInstance().getUsersProfile(users, true, callback)
        }

    }


    fun getLocalMessage(count: Int, lastMessage: TIMMessage?, conv: TIMConversation, callback: TIMValueCallBack<List<TIMMessage>>) {
        // count and lastMessage go to the SDK unchanged; this call asks for locally stored
        // messages.
        conv.getLocalMessage(count, lastMessage, callback)

    }

    fun getMessage(count: Int, lastMessage: TIMMessage?, conv: TIMConversation, callback: TIMValueCallBack<List<TIMMessage>>) {
        // Same arguments as getLocalMessage, passed to the SDK's getMessage instead.
        conv.getMessage(count, lastMessage, callback)

    }

    fun toMessages(targetId: String, timMessages: List<TIMMessage>): List<BaseTextMessage> {
        // Looked up once for the batch and used below as the profile fallback when the other
        // party's avatar is empty.
        val conversation = ConversationStorage.getStorage().getConversation(targetId)
        val messages = ArrayList<BaseTextMessage>()
        val session = OnezSession.getSession().sessionId
        // Each message has its own try. An exception is logged and skips that message only, and
        // the conversion goes on with the next one.
        for (timMessage in timMessages) {
            try {
                val elemCount = timMessage.elementCount
                // basetxmessage is declared per element. A message with several convertible
                // elements therefore adds one entry for each of them.
                for (j in 0 until elemCount) {
                    var basetxmessage: BaseTextMessage? = null
                    val element = timMessage.getElement(j)
                    val type = element.type
                    if (type === TIMElemType.Text) {
                        val txmessage = TextMessage()
                        val text = element as TIMTextElem
                        txmessage.text = text.text
                        basetxmessage = txmessage
                    } else if (type === TIMElemType.Image) {
                        val txmessage = ImageMessage()
                        val image = element as TIMImageElem
                        txmessage.imageUrl = image.path
                        basetxmessage = txmessage
                    } else if (type === TIMElemType.Custom) {
                        // The custom payload bytes are decoded as UTF-8 in Kotlin; if the handler
                        // returns null, the element adds nothing.
                        basetxmessage = IMCustomMessageHandler.getMessage(timMessage, String((element as TIMCustomElem).data))
                    }
                    if (basetxmessage != null) {
                        // Every entry made from one TIMMessage gets the same messageId, so a
                        // message with text and an image gives two beans with one id.
                        basetxmessage.messageId = timMessage.getMsgUniqueId()
                        basetxmessage.orignMessage = timMessage
                        val sender = timMessage.sender
                        basetxmessage.messageTime = timMessage.timestamp()
                        // A message counts as sent only when its sender equals the current session
                        // id; every other sender, including a null one, counts as received.
                        basetxmessage.messageType = if (sender == session) BaseTextMessage.TYPE_MESSAGE_SEND else BaseTextMessage.TYPE_MESSAGE_RECV
                        basetxmessage.renderProfile(timMessage.sender, timMessage.senderNickname, timMessage.senderFaceUrl)
                        // Second source for the avatar: a received message from targetId with no
                        // SDK face URL takes the stored conversation's title and portrait.
                        if(TextUtils.isEmpty(basetxmessage.user.avatar) && basetxmessage.isRecv && conversation!=null && targetId.equals(basetxmessage.user.userId)){
                            basetxmessage.renderProfile(targetId, conversation.title, conversation.portrait)
                        }

                        // Third source for the avatar: the user's own local profile, or the cached
                        // UserInfoStorage entry for anyone else; if the cache has no entry, the
                        // avatar stays empty.
                        if (TextUtils.isEmpty(basetxmessage.user.avatar)) {
                            if (session.equals(basetxmessage.user.userId)) {
                                basetxmessage.renderMySelfLocal()
                            } else {
                                val storage = UserInfoStorage.getStorage().getUser(basetxmessage.user.userId)
                                if (storage != null) {
                                    basetxmessage.user.avatar = storage.avatar
                                }
                            }
                        }
                        messages.add(basetxmessage)
                    }
                }
            } catch (e: Exception) {
                Logo.e(e)
            }
        }
        return messages
    }

    /**
     * Returns at most one bean for the message, with no UserInfoStorage or self-profile fallback
     * for the avatar.
     */
    fun toMessage(targetId: String, tim: TIMMessage): BaseTextMessage? {
        val conversation = ConversationStorage.getStorage().getConversation(targetId)
        val session = OnezSession.getSession().sessionId
        // messag is declared outside the loop, so with elements [Text, Image] the ImageMessage
        // wins. A later element that cannot be converted keeps the earlier bean, whose fields are
        // then set again.
        var messag: BaseTextMessage? = null
        try {
            val elemCount = tim.elementCount
            for (j in 0 until elemCount) {
                val element = tim.getElement(j)
                val type = element.type
                if (type === TIMElemType.Text) {
                    val txmessage = TextMessage()
                    val text = element as TIMTextElem
                    txmessage.text = text.text
                    messag = txmessage
                } else if (type === TIMElemType.Image) {
                    val txmessage = ImageMessage()
                    val image = element as TIMImageElem
                    txmessage.imageUrl = image.path
                    messag = txmessage
                } else if (type === TIMElemType.Custom) {
                    messag = IMCustomMessageHandler.getMessage(tim, String((element as TIMCustomElem).data))
                }
                // Sender fields are filled every time an element leaves messag non-null, which
                // gives the same values for one TIMMessage.
                if (messag != null) {
                    messag.messageId = tim.getMsgUniqueId()
                    messag.orignMessage =tim
                    val sender = tim.sender
                    messag.messageTime = tim.timestamp()
                    messag.messageType = if (sender == session) BaseTextMessage.TYPE_MESSAGE_SEND else BaseTextMessage.TYPE_MESSAGE_RECV
                    messag.renderProfile(tim.sender, tim.senderNickname, tim.senderFaceUrl)
                    if(TextUtils.isEmpty(messag.user.avatar) && messag.isRecv && conversation!=null && targetId.equals(messag.user.userId)){
                        messag.renderProfile(targetId, conversation.title, conversation.portrait)
                    }
                }
            }
        } catch (e: Exception) {
            // An exception after messag was set still returns that bean; one thrown before any
            // element converts returns null.
            Logo.e(e)
        }
        return messag
    }

    fun getConversation(targetId: String): TIMConversation {

        // Always asks for a one-to-one (C2C) conversation; targetId is not checked here.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetId)
    }


    fun getUserInfo(ids: List<String>, callback: TIMValueCallBack<List<TIMUserProfile>>) {
        // Unlike onLoadTIMUserProfile, there is no guard here, so an empty list still goes to the
        // SDK.
        TIMFriendshipManager.getInstance().getUsersProfile(ids, true, callback)

    }
}
