/*
 * Keeps string values by key through the session DAO, with one shared instance reached via
 * getStorage(). Reads treat a missing row and an empty value alike, and writes overwrite any row
 * with the same key.
 */
package com.zenvinia.apptool.db.storage

import android.text.TextUtils

import com.zenvinia.apptool.db.DatabaseManager
import com.zenvinia.apptool.db.entitys.Session
import com.zenvinia.apptool.db.greendao.SessionDao

class SessionStorage :IStorageKV<String> {
    private var mSessionDao : SessionDao
    private var mSession :Session
    init {
        mSession = Session()
        mSessionDao = DatabaseManager.getInstance().daoSession.sessionDao
    }

    /**
     * Returns "" when the key has no row or its value is empty; otherwise it loads the row a
     * second time to read the value.
     */
    override fun getValue(key: String?): String {
        if (hasValue(key)){
            return mSessionDao.load(key).value
        }
        return ""
    }

    override fun hasValue(key: String?): Boolean {
        val session = mSessionDao.load(key)
        return session != null && !TextUtils.isEmpty(session.value)
    }

    override fun setValue(key: String?, value: String?) {
        mSessionDao.insertOrReplace(Session(key,value))
    }

    override fun removeValue(key: String?): Boolean {
        mSessionDao.deleteByKey(key)
        return true
    }

    companion object{
        private var instance : SessionStorage? =null
            get(){
                if (field == null) {
                    field = SessionStorage()
                }
                return field
            }
            set(value) { field = value }
        /**
         * Runs the lazy instance getter under the companion's lock; that getter never yields null,
         * so !! does not throw.
         */
        @Synchronized
        fun getStorage() : SessionStorage{
            return instance!!
        }
    }
}
