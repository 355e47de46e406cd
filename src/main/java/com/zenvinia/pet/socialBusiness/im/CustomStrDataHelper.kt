package com.zenvinia.pet.socialBusiness.im

import android.text.TextUtils
import com.google.gson.Gson
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.BaseTextMessage
import com.zenvinia.pet.socialBusiness.page.chat.model.bean.MessageCustomData
import com.tencent.imsdk.TIMMessage

class CustomStrDataHelper {
    companion object {
        private var gson = Gson()
        /**
         * Returns null for empty input or JSON that fails to parse; parse errors are only printed.
         */
        fun getMessageCustomData(custom:String): MessageCustomData? {
            if (TextUtils.isEmpty(custom)) {
                return null
            }
            var customData: MessageCustomData? = null
            try {
                customData = gson.fromJson(custom, MessageCustomData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return customData
        }

        fun setMessageCustomDataForInviteResult( message: BaseTextMessage,
                                               result: Int){
            val originMessage: TIMMessage = message.orignMessage
            val customStr = originMessage.getCustomStr()
            var customData : MessageCustomData? = null
            // An empty custom string starts from an empty MessageCustomData.
            if (TextUtils.isEmpty(customStr)) {
                customData = MessageCustomData()
            } else {
                try {
                    customData = gson.fromJson(
                        customStr,
                        MessageCustomData::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Gson can also yield null, for example for the literal "null", so any missing result
            // falls back to a fresh object.
            if (customData == null) {
                customData = MessageCustomData()
            }
            customData.adoptInviteResult = result
            // Writes back onto the original TIMMessage, keeping any other fields parsed from its
            // custom string.
            originMessage.setCustomStr(gson.toJson(customData))

        }
    }

}
