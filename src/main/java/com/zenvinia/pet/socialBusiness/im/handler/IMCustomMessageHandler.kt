/*
 * Turns the JSON payload of custom IM messages into either preview text or a chat message object.
 * Both methods parse the string into CustomMessageData with one shared Gson instance and branch on
 * its type field. getConversationContent yields a short preview string, while getMessage builds a
 * BaseTextMessage subclass tied to the original TIMMessage. Empty input, a null parse, an empty
 * type or an unknown type yield null from both.
 */
package com.zenvinia.pet.socialBusiness.im.handler

import android.text.TextUtils
import com.google.gson.Gson
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.socialBusiness.im.CustomStrDataHelper
import com.zenvinia.pet.socialBusiness.im.bean.CustomMessageData
import com.zenvinia.pet.socialBusiness.im.events.ChatAgreeNotifyEvent
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptApplyMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.AdoptInviteMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.ChatAgreeMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.SystemMessage
import com.tencent.imsdk.TIMMessage
import org.greenrobot.eventbus.EventBus

class IMCustomMessageHandler {

    companion object {

        /**
         * Each constant matches one value of the parsed type field; the comparisons are exact and
         * case-sensitive, so any other spelling falls through to null.
         */
        val TYPE_SYSTEM_MESSAGE = "systemMessage"
        val TYPE_ADOPT_APPLY_MESSAGE = "adoptApplyMessage"
        val TYPE_FOSTER_INVITE_MESSAGE = "fosterInviteMessage"
        val TYPE_CHAT_AGREE_MESSAGE = "agreeChatMessage"

        val gson = Gson()
        /**
         * Gives the preview text for a conversation row, or null when there is nothing to show.
         */
        fun getConversationContent(data:String):String?{

            Logo.d("自定义消息：%s" , data)
            if(TextUtils.isEmpty(data)){
                return null
            }
            try {

                // Malformed JSON throws here and is caught below, giving null.
                val customMessageData = gson.fromJson(data,CustomMessageData::class.java)
                customMessageData?:return null
                if(TextUtils.isEmpty(customMessageData.type)){
                    return null
                }
                Logo.i("自定义消息类型 ：%s" , customMessageData.type)

                if(TYPE_SYSTEM_MESSAGE == customMessageData.type){
                    // System messages show their own desc, while the two adoption types show fixed
                    // bracketed labels instead of the payload.
                    return customMessageData.desc

                }else if(TYPE_ADOPT_APPLY_MESSAGE == customMessageData.type){
                    return "[领养申请]"

                }else if(TYPE_FOSTER_INVITE_MESSAGE == customMessageData.type){
                    return "[领养邀请]"
                } else if (TYPE_CHAT_AGREE_MESSAGE == customMessageData.type) {
                    // Agree-chat messages have no preview and return null, but every call for such
                    // data posts a new ChatAgreeNotifyEvent, so repeated calls post repeatedly.
                    EventBus.getDefault().post(ChatAgreeNotifyEvent())
                }


            }catch (e: Exception){
                Logo.e(e)
            }
            return null
        }

        fun getMessage(orignMessage : TIMMessage,data:String?):BaseTextMessage?{
            var message: BaseTextMessage? = null

            Logo.d("自定义消息：%s" , data)
            if(TextUtils.isEmpty(data)){
                return null
            }
            // on failure the message built so far is returned
            try {

                val customMessageData = gson.fromJson(data,CustomMessageData::class.java)
                // message is still null at this point, so these early exits return null.
                customMessageData?:return message
                if(TextUtils.isEmpty(customMessageData.type)){
                    return message
                }
                Logo.i("自定义消息类型 ：%s" , customMessageData.type)

                if(TYPE_SYSTEM_MESSAGE == customMessageData.type){
                    // This branch passes only desc; orignMessage and action are not assigned here.
                    message = SystemMessage(customMessageData.desc)

                }

                // The type checks are separate ifs, but since the constants differ, at most one
                // branch matches.
                if(TYPE_ADOPT_APPLY_MESSAGE == customMessageData.type){
                    message = AdoptApplyMessage()
                    message.orignMessage = orignMessage
                    message.clickAction = customMessageData.action
                    message.desc = customMessageData.desc

                }

                if(TYPE_FOSTER_INVITE_MESSAGE == customMessageData.type){
                    message = AdoptInviteMessage()
                    message.orignMessage = orignMessage
                    message.desc=customMessageData.desc
                    // The invite result lives in the original message's customStr: a stored result
                    // is reused, otherwise the default result is written through
                    // CustomStrDataHelper before returning.
                    val customData = CustomStrDataHelper.getMessageCustomData(message.orignMessage.customStr)
                    if (customData != null) {
                        message.result = customData.adoptInviteResult
                    } else {
                        CustomStrDataHelper.setMessageCustomDataForInviteResult(message, AdoptInviteMessage.RESULT_DEF)
                    }
                }

                if (TYPE_CHAT_AGREE_MESSAGE == customMessageData.type) {
                    message = ChatAgreeMessage()
                    message.orignMessage = orignMessage
                    message.desc = customMessageData.desc

                }
            } catch (e: Exception) {
                return message
            }

            return message
        }


    }
}
