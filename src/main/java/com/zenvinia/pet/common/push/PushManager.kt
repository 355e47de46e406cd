/*
 * Keeps one lazily created PushManager and wraps the JPush SDK. init turns on SDK debug mode and
 * initializes it with the application, and connect then registers the current session id as the
 * push alias. The alias call is not made inline. It is handed to ThreadUtil.executor together with
 * ExecuteThread.newThread() and 5000.
 */
package com.zenvinia.pet.common.push

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.apptool.utils.thread.ExecuteThread
import com.zenvinia.apptool.utils.thread.ThreadUtil
import com.zenvinia.apptool.utils.thread.TriggerExecutor
import com.zenvinia.pet.common.log.Logo

/**
 * 推送管理器
 */
class PushManager{

    companion object {
        private var instance : PushManager? = null

        private fun setInstance(instance : PushManager){
            this.instance = instance
        }

        private fun getInstance(): PushManager? {
            if (instance == null) {
                instance = PushManager()
            }
            return instance
        }

        @Synchronized
        fun get(): PushManager {
            // get is @Synchronized, so the lazy creation in getInstance runs under the companion's
            // lock when reached this way. The !! cannot fail, because getInstance assigns instance
            // just before returning it.
            return getInstance()!!
        }
    }

    fun init() {
        Logo.tag("PushManager").d("init")
        JPushInterface.setDebugMode(true)
        JPushInterface.init(ApplicationContext.getApplication() as Context)
    }

    fun connect() {
        setAlias(OnezSession.getSession().sessionId)
    }

    private fun setAlias(userId : String){

        ThreadUtil.executor(object :TriggerExecutor{
            override fun execute(): Boolean {
                Logo.tag("PushManager").d("connect userId :%s", userId)
                // The 0 passed here is the sequence number that JPush hands back with the alias
                // result.
                JPushInterface.setAlias(ApplicationContext.getContext(), 0, userId)
                return false
            }
        },ExecuteThread.newThread(),5000)
    }
}
