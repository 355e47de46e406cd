/*
 * Stores user records through the user-info DAO, with one shared instance reached via
 * getStorage(). A SimpleUser is merged into any record already saved under its id before it is
 * written back, so fields it does not carry survive.
 */
package com.zenvinia.apptool.db.storage

import com.zenvinia.apptool.bean.SimpleUser
import com.zenvinia.apptool.db.DatabaseManager
import com.zenvinia.apptool.db.entitys.Session
import com.zenvinia.apptool.db.entitys.UserInfo
import com.zenvinia.apptool.db.greendao.UserInfoDao

class UserInfoStorage {
    private var mUserInfoDao : UserInfoDao
    private var mSession :Session
    init {
        mSession = Session()
        mUserInfoDao = DatabaseManager.getInstance().daoSession.userInfoDao
    }

    fun addUser(user: UserInfo) {
        mUserInfoDao.insertOrReplace(user)
    }

    /**
     * Loads the saved record for user.userId, overwrites the id, the name (from nickName) and the
     * avatar, then replaces the row. If nothing is saved yet, a new UserInfo is filled instead.
     */
    fun addUser(user: SimpleUser){
        val userInfo = fillUserInfo(getUser(user.userId),user)
        addUser(userInfo)
    }

    fun getUser(id: String) :UserInfo? {
        return mUserInfoDao.load(id)
    }

    private fun fillUserInfo(userInfo: UserInfo?, user: SimpleUser) : UserInfo{
        val info = userInfo ?: UserInfo()
        info.apply {
            userId = user.userId
            userName = user.nickName
            avatar = user.avatar
        }
        return info
    }

    companion object{
        private var instance : UserInfoStorage? =null
            get(){
                if (field == null) {
                    field = UserInfoStorage()
                }
                return field
            }
            set(value) { field = value }
        /**
         * Runs under the companion's lock; the getter creates the storage on first use and never
         * returns null.
         */
        @Synchronized
        fun getStorage() : UserInfoStorage{
            return instance!!
        }
    }
}
