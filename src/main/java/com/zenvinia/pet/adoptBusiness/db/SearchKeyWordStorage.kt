/*
 * Stores the search keyword history through its own greenDAO session on the shared adoption
 * database, created on the first getStorage() call.
 */
package com.zenvinia.pet.adoptBusiness.db

import com.zenvinia.pet.adoptBusiness.db.bean.SearchHistory
import com.zenvinia.pet.adoptBusiness.greendao.DaoMaster
import com.zenvinia.pet.adoptBusiness.greendao.DaoSession
import com.zenvinia.pet.adoptBusiness.greendao.SearchHistoryDao

class SearchKeyWordStorage {
    companion object {
        private var instance :SearchKeyWordStorage? = null
            get() {
                if ( field == null ) {
                    SearchKeyWordStorage().also { instance = it }
                }
                return field
            }
            set(value) {
                field = value
            }

        @Synchronized
        fun getStorage():SearchKeyWordStorage {
            return instance!!
        }
    }

    var mDaoSession :DaoSession? = null

    var mSearchHistoryDao :SearchHistoryDao? = null

    init {

        mDaoSession = DaoMaster(AdoptDataBaseHelper.getHelper().getDatabase()).newSession()

        mSearchHistoryDao = mDaoSession?.searchHistoryDao
    }

    fun getAllSearchHistory() : List<SearchHistory>? {
        // No order is applied, so rows come back in whatever order the database returns them.
        return mSearchHistoryDao?.queryBuilder()?.build()?.list()
    }

    fun addSearchHistory( history :SearchHistory ) {
        // Nothing limits the number of rows, unlike the recent-city list, and insertOrReplace
        // updates a row whose key already exists.
        mSearchHistoryDao?.insertOrReplaceInTx(history)
    }

    fun clear() {
        // Removes every stored keyword, so the next getAllSearchHistory() returns an empty list.
        mSearchHistoryDao?.deleteAll()
    }
}
