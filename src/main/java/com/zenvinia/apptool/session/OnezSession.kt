package com.zenvinia.apptool.session

import android.text.TextUtils

import com.zenvinia.apptool.db.storage.SessionStorage
import com.zenvinia.apptool.utils.thread.ExecuteThread
import com.zenvinia.apptool.utils.thread.ThreadUtil
import com.zenvinia.apptool.utils.thread.TriggerExecutor

/**
 * Keeps the session id and IM sign in memory and mirrors each to SessionStorage on the io
 * scheduler.
 */
class OnezSession {

    private val KEY_SESSION_ID = "session_id"
    private val KEY_IM_SIGN = "im_sign"
    private var sessionId :String = ""
    private var imSign :String = ""

    /**
     * Starts loading the stored session id in the background; construction does not wait for it.
     */
    init {
        getSessionId()
    }

    /**
     * The field changes at once; the database write happens later on an io thread.
     */
    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                SessionStorage.getStorage().setValue(KEY_SESSION_ID, sessionId)
                return true
            }
        },ExecuteThread.io())
    }

    fun setIMSign(imSign: String) {
        this.imSign = imSign
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                SessionStorage.getStorage().setValue(KEY_IM_SIGN, imSign)
                return true
            }
        },ExecuteThread.io())
    }

    /**
     * The load runs asynchronously, so this returns the field as it is now. A loaded value shows
     * up only on a later call.
     */
    fun getSessionId(): String {
        ThreadUtil.executor(object : TriggerExecutor{
            override fun execute(): Boolean {
                sessionId = SessionStorage.getStorage().getValue(KEY_SESSION_ID)
                return true
            }

        },ExecuteThread.io())
        return sessionId
    }

    fun getImSign (): String {
        ThreadUtil.executor(object : TriggerExecutor{
            override fun execute(): Boolean {
                imSign = SessionStorage.getStorage().getValue(KEY_IM_SIGN)
                return true
            }
        },ExecuteThread.io())
        return imSign
    }

    /**
     * Checks only the in-memory field, so it stays false until a background load or setSessionId
     * fills it.
     */
    fun hasSession() :Boolean {
        return !TextUtils.isEmpty(sessionId)
    }

    /**
     * Clears the field at once. The stored row is deleted later on an io thread, and the method
     * returns true without waiting.
     */
    fun clearSession (): Boolean {
        this.sessionId = ""
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                getSessionId()
                return SessionStorage.getStorage().removeValue(KEY_SESSION_ID)
            }
        }, ExecuteThread.io())
        return true
    }

    companion object{
        /**
         * Created on first read; only the synchronized getSession reads it.
         */
        private var instance : OnezSession? = null
            get() {
                if (field == null) {
                    field = OnezSession()
                }
                return field
            }
            set(value) { field = value }
        @Synchronized
        fun getSession(): OnezSession {
            return instance!!
        }
    }
}
