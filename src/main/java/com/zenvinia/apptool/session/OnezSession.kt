/*
 * Holds the session id and IM sign in memory and mirrors them to SessionStorage on the io
 * scheduler, with one shared instance reached via getSession(). Writes update the field at once
 * and persist it in the background. Reads return the field at once and schedule a load from
 * storage that fills it later. The isSessionSet and isImSignSet flags stop such a late load from
 * overwriting a value that was set or cleared in the meantime.
 */
package com.zenvinia.apptool.session

import android.text.TextUtils

import com.zenvinia.apptool.db.storage.SessionStorage
import com.zenvinia.apptool.utils.thread.ExecuteThread
import com.zenvinia.apptool.utils.thread.ThreadUtil
import com.zenvinia.apptool.utils.thread.TriggerExecutor

class OnezSession {

    private val KEY_SESSION_ID = "session_id"
    private val KEY_IM_SIGN = "im_sign"
    @Volatile
    private var mSessionId :String = ""
    @Volatile
    private var mImSign :String = ""
    /**
     * Set by setSessionId/clearSession and setIMSign; a stored value read after that no longer
     * replaces the field.
     */
    private var isSessionSet = false
    private var isImSignSet = false

    /**
     * Reading sessionId here starts the first background load, so a stored id reaches mSessionId
     * soon after construction.
     */
    init {
        sessionId
    }

    fun setSessionId(sessionId: String) {
        synchronized(this) { this.mSessionId = sessionId; isSessionSet = true }
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                SessionStorage.getStorage().setValue(KEY_SESSION_ID, sessionId)
                return true
            }
        },ExecuteThread.io())
    }

    fun setIMSign(imSign: String) {
        synchronized(this) { this.mImSign = imSign; isImSignSet = true }
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                SessionStorage.getStorage().setValue(KEY_IM_SIGN, imSign)
                return true
            }
        },ExecuteThread.io())
    }

    /**
     * Returns the field without waiting, because the load it schedules lands only after this
     * returns. A read right after startup can therefore give "" even when an id is stored. Each
     * read schedules another load.
     */
    val sessionId: String get() {
        ThreadUtil.executor(object : TriggerExecutor{
            override fun execute(): Boolean {
                val stored = SessionStorage.getStorage().getValue(KEY_SESSION_ID)
                synchronized(this@OnezSession) { if (!isSessionSet) mSessionId = stored }
                return true
            }

        },ExecuteThread.io())
        return mSessionId
    }

    val imSign: String get() {
        ThreadUtil.executor(object : TriggerExecutor{
            override fun execute(): Boolean {
                val stored = SessionStorage.getStorage().getValue(KEY_IM_SIGN)
                synchronized(this@OnezSession) { if (!isImSignSet) mImSign = stored }
                return true
            }
        },ExecuteThread.io())
        return mImSign
    }

    /**
     * Checks only the in-memory field, so it reads false until the background load has filled it.
     */
    fun hasSession() :Boolean {
        return !TextUtils.isEmpty(mSessionId)
    }

    /**
     * Empties the field and marks it set before the removal is queued, so a pending load cannot
     * bring back the old id. Returns true without waiting for the removal.
     */
    fun clearSession (): Boolean {
        synchronized(this) { this.mSessionId = ""; isSessionSet = true }
        ThreadUtil.executor(object : TriggerExecutor {
            override fun execute(): Boolean {
                return SessionStorage.getStorage().removeValue(KEY_SESSION_ID)
            }
        }, ExecuteThread.io())
        return true
    }

    companion object{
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
        /** Kotlin callers' property form of getSession(). */
        val session: OnezSession @JvmName("session") get() = getSession()
    }
}
