package com.zenvinia.pet.socialBusiness.im

import android.content.Context
import android.os.Environment
import com.zenvinia.apptool.db.storage.UserInfoStorage
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.pet.common.log.Logo
import com.zenvinia.pet.socialBusiness.db.ConversationStorage
import com.zenvinia.pet.socialBusiness.im.elem.BaseTIMCustomElem
import com.zenvinia.pet.socialBusiness.im.events.UnReadedConversationEvent
import com.zenvinia.pet.socialBusiness.im.handler.IMMessageHandler
import com.zenvinia.pet.socialBusiness.im.handler.TIMConnHandler
import com.zenvinia.pet.socialBusiness.im.handler.TIMRefreshHandler
import com.zenvinia.pet.socialBusiness.im.handler.TIMUserStatusHandler
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMValueCallBack
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class IMManager {

    companion object {
        private var instance : IMManager? = null
            private set
            get() {
                if(field == null){
                    field = IMManager()
                }
                return field
            }

        // IM SDK application id
        private var sdkAppId = 0
        private val logPath = Environment.getExternalStorageDirectory().path + "/looppet/imlog/"


        /**
         * The lazy getter is reached only through this synchronized call, so one manager is built.
         */
        @Synchronized
        fun get(): IMManager{ return instance!! }

        /**
         * Applies the SDK config, listeners and user config, so it belongs before any login made
         * by connect.
         */
        fun init(context: Context) {
            TIMManager.getInstance().init(context,TIMSdkConfig(sdkAppId)
                .enableLogPrint(true)
                .setLogLevel(4)
                .setLogPath(logPath));

            OnezSession.session.imSign
            var config = TIMUserConfig()
                .setUserStatusListener(TIMUserStatusHandler())//用户状态监听器
                .setConnectionListener(TIMConnHandler())
                .setRefreshListener(TIMRefreshHandler())
            // Read receipts are off; read state is set explicitly in setReadedAllConversation.
            config.enableReadReceipt(false)
            //消息监听器
            TIMManager.getInstance().addMessageListener(IMMessageHandler())
            //设置用户自定义的配置
            TIMManager.getInstance().setUserConfig(config)

        }
    }

    fun connect(){
        val sign = OnezSession.session.imSign
        val username = OnezSession.session.sessionId
        Logo.d("connect usrname:%s",username)
        // Logs in with the session id as the IM identifier and imSign as its signature.
        TIMManager.getInstance()
            .login(username,sign,object : MyIMCallback("connect"){
                override fun onSuccess() {
                    super.onSuccess()
                    // The profile is pushed only after a successful login and only when a local
                    // user record exists.
                    val userInfo = UserInfoStorage.getStorage().getUser(username);
                    userInfo?.let {
                        syncUserProfile(it.userName,it.avatar)
                    }
                }
            });
    }

    fun syncProfile(){
        val username = OnezSession.session.sessionId
        val userInfo = UserInfoStorage.getStorage().getUser(username);
        userInfo?.let {
            syncUserProfile(it.userName,it.avatar)
        }
    }

    fun disConnect(){
        TIMManager.getInstance()
            .logout(object : MyIMCallback("disConnect"){});
    }

    fun syncUserProfile(nickName:String,avatar:String){
        val values = HashMap<String,Any>()
        // These keys are the IM SDK profile fields for nickname and avatar.
        values["Tag_Profile_IM_Nick"] = nickName
        values["Tag_Profile_IM_Image"] = avatar
        TIMFriendshipManager.getInstance().modifySelfProfile(values,object : MyIMCallback("syncUserProfile"){})
    }

    /**
     * Sends always go to the one-to-one conversation keyed by targetId.
     */
    fun sendText(text:String,targetId: String,callback: TIMValueCallBack<TIMMessage>) {
        val conversation = TIMManager.getInstance().getConversation(
            TIMConversationType.C2C,
            targetId
        )
        TimUtil.sendTextMessage(text,conversation,callback)

    }

    fun sendImage(path:String,targetId: String,callback: TIMValueCallBack<TIMMessage>){
        val conversation = TIMManager.getInstance().getConversation(
            TIMConversationType.C2C,
            targetId
        )
        TimUtil.sendImageMessage(path,conversation,callback)
    }

    fun sendCustom(customElem: BaseTIMCustomElem ,targetId: String,callback: TIMValueCallBack<TIMMessage>) {
        val conversation = TIMManager.getInstance().getConversation(
            TIMConversationType.C2C,
            targetId
        )
        TimUtil.sendCustomMessage(customElem,conversation,callback)
    }


    fun getLocalMessage(count:Int, lastMessage: TIMMessage?,targetId: String,callback: TIMValueCallBack<List<TIMMessage>>){
        val conversation = TIMManager.getInstance().getConversation(
            TIMConversationType.C2C,
            targetId
        )
        TimUtil.getLocalMessage(count,lastMessage,conversation,callback)
    }

    fun getMessage(count:Int, lastMessage: TIMMessage?,targetId: String,callback: TIMValueCallBack<List<TIMMessage>>){
        val conversation = TIMManager.getInstance().getConversation(
            TIMConversationType.C2C,
            targetId
        )
        TimUtil.getMessage(count,lastMessage,conversation,callback)
    }

    /**
     * The local unread count is reset and the event posted only after the SDK reports success; on
     * error both stay unchanged.
     */
    fun setReadedAllConversation(targetId: String){
        val conversation = TimUtil.getConversation(targetId)
        conversation.setReadMessage(null,object : MyIMCallback("setReadedAllConversation"){
            override fun onSuccess() {
                super.onSuccess()
                ConversationStorage.getStorage().updateUnreadConversation(targetId,0)
                EventBus.getDefault().post(UnReadedConversationEvent(targetId))
            }
        })
    }

    /**
     * Each conversation's last message goes through the same handler as incoming messages.
     */
    fun getConversationList():Int{
        val list = TimUtil.getConversationList()
        var sizeCount =0;
        var messageList = ArrayList<TIMMessage>()
        if(list!= null && list.size >0){
            for (conv in list){
                // Conversations with no last message are skipped, and the handler runs only when
                // at least one message was collected.
                if(conv.lastMsg != null){
                    messageList.add(conv.lastMsg)
                }
            }
            if(messageList.size>0){
                sizeCount = messageList.size
                IMMessageHandler.onHandeNewMessages(messageList)
            }
        }
        return sizeCount;
    }

    /**
     * Base callback that logs by tag; overrides of onSuccess call super to keep that log line.
     */
    abstract class MyIMCallback:TIMCallBack {
        /**
         * This constructor leaves tag as the empty default.
         */
        constructor(){

        }
        constructor(tag:String){
            this.tag = tag;
        }
        var tag:String = ""
        override fun onSuccess() {
            Logo.i(" tag:%s success ",this@MyIMCallback.tag)
        }

        /**
         * Errors are only logged, so callers that don't override this get no other signal.
         */
        override fun onError(code: Int, desc: String) {
            Logo .e("tag:%s , imError code:%s , desc:%s",tag,code,desc)
        }
    }
}
