package com.zenvinia.pet.socialBusiness.db

import com.zenvinia.apptool.session.OnezSession
import com.zenvinia.pet.socialBusiness.greendao.ConversationDao
import com.zenvinia.pet.socialBusiness.greendao.DaoMaster
import com.zenvinia.pet.socialBusiness.greendao.DaoSession
import com.zenvinia.pet.socialBusiness.im.bean.Conversation

class ConversationStorage {
    var mDaoSession: DaoSession? = null
    var mConversationDao: ConversationDao? = null
    constructor() {
        // Opens the shared writable database when the storage is first built.
        mDaoSession = DaoMaster(SocialDataBaseHelper.getHelper().getDatabase()).newSession()
        mConversationDao = mDaoSession?.conversationDao
    }

    fun getConversation(id:String):Conversation?{
        // Rows are keyed by session and id, so session "u1" with id "42" loads "u1_42" and another
        // login never sees that row.
        var key: String = String.format(
            "%s_%s", OnezSession.session.sessionId,
            id
        );
        return mConversationDao?.load(key)
    }

    fun replaceConversation(conv:Conversation){
        mConversationDao?.insertOrReplace(conv)
    }

    /**
     * Does nothing when no stored conversation matches, so no row is created here.
     */
    fun updateUnreadConversation(id: String,unread:Int){
        var conv = getConversation(id)
        if(conv!=null){
            conv.unreadCount = unread
            mConversationDao?.update(conv)
        }
    }

    fun updateConversaion(id: String,title:String,portrait:String){
        var conv = getConversation(id)
        if(conv!=null){
            conv.title = title
            conv.portrait = portrait
            mConversationDao?.update(conv)
        }
    }


    /**
     * Returns only the current session's conversations, newest Time first; null only when the DAO
     * is null.
     */
    fun getAllConversation():List<Conversation>?{
        var list = mConversationDao?.queryBuilder()
            ?.orderDesc(ConversationDao.Properties.Time)
            ?.where(ConversationDao.Properties.UserId.eq(OnezSession.session.sessionId))?.list()
        return list;
    }

    companion object {
        private var instance: ConversationStorage? = null
            get() {
                if(field == null){
                    field = ConversationStorage()
                }
                return field
            }
        private set
        /**
         * The lazy getter is reached only through this synchronized call, so concurrent first
         * calls still build one instance.
         */
        @Synchronized
        fun getStorage():ConversationStorage{
            return instance!!
        }
    }
}
