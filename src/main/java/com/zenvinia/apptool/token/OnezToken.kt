/*
 * Holds an access token in memory, with one shared instance via getOnezToken(), and mirrors it to
 * SessionStorage under token_id on the io scheduler. The stored token is loaded once, on the first
 * getter read, which construction triggers from an io thread. isSet keeps that load from
 * overwriting a token that was set or cleared earlier.
 */
package com.zenvinia.apptool.token

import android.text.TextUtils

import com.zenvinia.apptool.db.storage.SessionStorage
import com.zenvinia.apptool.utils.thread.ExecuteThread
import com.zenvinia.apptool.utils.thread.ThreadUtil
import com.zenvinia.apptool.utils.thread.TriggerExecutor

class OnezToken {

    private val KEY_TOKEN_ID = "token_id"
    @Volatile
    private var tokenId :String = ""
    private var isInit = true
    /**
     * Set by the setter and clearToken; the stored token read after that no longer replaces the
     * field.
     */
    private var isSet = false

    init {
        ThreadUtil.executor(object : TriggerExecutor{
            override fun execute(): Boolean {
                token
                return true
            }
        }, ExecuteThread.io())

    }

    var token: String
    set(token) {
        synchronized(this) { this.tokenId = token; isSet = true }
        // The task writes tokenId as it stands when the task runs, not the argument, so two quick
        // sets can both persist the later token.
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                SessionStorage.getStorage().setValue(KEY_TOKEN_ID, tokenId)
                return true
            }
        },ExecuteThread.io())
    }

    get() {
        // isInit makes only the first read schedule a load; later reads just return the field.
        if (isInit){
            isInit = false
            ThreadUtil.executor(object : TriggerExecutor{
                override fun execute(): Boolean {
                    val stored = SessionStorage.getStorage().getValue(KEY_TOKEN_ID)
                    synchronized(this@OnezToken) { if (!isSet) tokenId = stored }
                    return true
                }
            },ExecuteThread.io())
        }
        return tokenId
    }

    fun hasToken() :Boolean {
        return !TextUtils.isEmpty(tokenId)
    }

    /**
     * Same order as the setter: the field is cleared and isSet raised before the removal is
     * queued. Returns true without waiting.
     */
    fun clearToken (): Boolean {
        synchronized(this) { this.tokenId = ""; isSet = true }
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                return SessionStorage.getStorage().removeValue(KEY_TOKEN_ID)
            }
        }, ExecuteThread.io())
        return true
    }

    companion object{
        private var instance : OnezToken? = null
            get() {
                if (field == null) {
                    field = OnezToken()
                }
                return field
            }
            set(value) { field = value }
        @Synchronized
        fun getOnezToken(): OnezToken {
            return instance!!
        }
    }
}
