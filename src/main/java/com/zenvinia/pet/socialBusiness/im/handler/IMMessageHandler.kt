/*
 * Receives new IM messages and turns each into a stored, notified conversation. Incoming batches,
 * from the SDK listener or from the companion entry points, are queued with ExecuteThread.single()
 * and processed by ReceiveMessageRunnable. It converts each message with ConversationUtil, saves
 * it through ConversationStorage and raises a notification when the sender is not the session
 * user. Conversations lacking a title or portrait are held back until TimUtil returns user
 * profiles, and NewConversationRefreshEvent is posted only after every conversation in the batch
 * has been stored.
 */
package com.zenvinia.pet.socialBusiness.im.handler

import android.text.TextUtils
import android.util.Log
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.apptool.utils.thread.ExecuteThread
import com.zenvinia.apptool.utils.thread.ThreadUtil
import com.zenvinia.apptool.utils.thread.TriggerExecutor
import com.zenvinia.pet.socialBusiness.db.ConversationStorage
import com.zenvinia.pet.socialBusiness.im.TimUtil
import com.zenvinia.pet.socialBusiness.im.bean.Conversation
import com.zenvinia.pet.socialBusiness.im.conversation.ConversationUtil
import com.zenvinia.pet.socialBusiness.im.events.NewConversationRefreshEvent
import com.zenvinia.pet.socialBusiness.im.events.NewMessageRefreshEvent
import com.zenvinia.pet.socialBusiness.im.utils.ChatMessageNotificationUtil
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import org.greenrobot.eventbus.EventBus

class IMMessageHandler : TIMMessageListener {
    /**
     * Queues the batch and returns false at once, before any message is processed.
     */
    override fun onNewMessages(mTIMMessages: MutableList<TIMMessage>?): Boolean {
        onHandeNewMessages(mTIMMessages)
        return false
    }

    private fun onHandeNewMessages(mTIMMessages: List<TIMMessage>?) {
        if (mTIMMessages != null && !mTIMMessages.isEmpty()) {
            // Processing is handed to ThreadUtil with ExecuteThread.single(); the listener thread
            // only builds the task.
            ThreadUtil.executor(TriggerExecutor {

                ReceiveMessageRunnable(mTIMMessages).run()


                false
            }, ExecuteThread.single())
        }
    }


    class ReceiveMessageRunnable(var mTIMMessages:List<TIMMessage>?): Runnable {
        override fun run() {
            if (mTIMMessages != null) {
                val needLoadTimUserProfilerIds = ArrayList<String>()
                val pendingConversations:ArrayList<Conversation> = ArrayList();
                // Messages that are null, have no elements or give a conversation without an id
                // are skipped entirely, with no storage, notification or event.
                for (timMessage in mTIMMessages!!) {
                    if (timMessage == null || timMessage.elementCount <= 0) {
                        continue
                    }
                    val conversation = ConversationUtil.from(timMessage)

                    if (conversation?.id == null || TextUtils.isEmpty(conversation.id)) {
                        continue
                    }
                    // Deferred conversations are neither stored nor notified yet; two messages
                    // from the same target add its id twice.
                    if (TextUtils.isEmpty(conversation.title) || TextUtils.isEmpty(conversation.portrait)) {
                        //有些特殊的用户信息会缺失
                        needLoadTimUserProfilerIds.add(conversation.targetId)
                        pendingConversations.add(conversation)
                    } else {
                        ConversationStorage.getStorage().replaceConversation(conversation)
                        if (OnezSession.getSession().sessionId != conversation.sender) {
                            //不是当前用户，则通知新消息
                            ChatMessageNotificationUtil.notifyRYMessage(conversation)
                        }
                    }
                    // Posted for every message that got past the id check, including deferred
                    // ones, so subscribers can see this event before the deferred conversation is
                    // stored.
                    EventBus.getDefault().post(NewMessageRefreshEvent(timMessage.sender, timMessage))


                }
                // With nothing deferred, the conversation refresh is posted right away; otherwise
                // it waits for the profile callback below.
                if(needLoadTimUserProfilerIds.isEmpty()){
                    EventBus.getDefault().post(NewConversationRefreshEvent())
                }else{
                    Log.d("siven","待查找头像.. " + needLoadTimUserProfilerIds.size)
                    TimUtil.onLoadTIMUserProfile(needLoadTimUserProfilerIds,object :TIMValueCallBack<List<TIMUserProfile>>{
                        override fun onError(code: Int, desc: String?) {
                            onSuccess(emptyList())

                        }

                        override fun onSuccess(profiles: List<TIMUserProfile>?) {
                            // On error or a null list, the pending conversations are stored
                            // and notified without a profile.
                            if(profiles == null){
                                onSuccess(emptyList())
                            }else{
                                // Each pending conversation takes both nickName and faceUrl from
                                // any profile whose identifier equals its targetId, then is stored
                                // and notified like the direct path; for example, three pending
                                // conversations and two profiles give six comparisons, and a
                                // conversation with no matching profile is stored unchanged.
                                for(conversation in pendingConversations){
                                    for(userProfile in profiles){
                                        if(userProfile.identifier == conversation.targetId){
                                            conversation.title = userProfile.nickName
                                            conversation.portrait = userProfile.faceUrl
                                        }
                                    }
                                    ConversationStorage.getStorage().replaceConversation(conversation)
                                    if (OnezSession.getSession().sessionId != conversation.sender) {
                                        //不是当前用户，则通知新消息
                                        ChatMessageNotificationUtil.notifyRYMessage(conversation)
                                    }
                                }
                                EventBus.getDefault().post(NewConversationRefreshEvent())
                            }
                        }

                    })
                }
            }
        }
    }
    companion object{

        /**
         * Entry point for batches received outside the listener, with the same queuing as the
         * instance method.
         */
        fun onHandeNewMessages(mTIMMessages: List<TIMMessage>?) {

            if (mTIMMessages == null || mTIMMessages.isEmpty()) {
                return
            }

            ThreadUtil.executor(TriggerExecutor {

                ReceiveMessageRunnable(mTIMMessages).run()


                false
            }, ExecuteThread.single())

        }

        /**
         * Wraps one message in a new list and queues it the same way.
         */
        fun onHandeNewMessages(message: TIMMessage) {
            val mTIMMessages = ArrayList<TIMMessage>()
            mTIMMessages.add(message)
            if (mTIMMessages == null || mTIMMessages.isEmpty()) {
                return
            }

            ThreadUtil.executor(TriggerExecutor {

                ReceiveMessageRunnable(mTIMMessages).run()


                false
            }, ExecuteThread.single())

        }
    }


}
