/*
 * Keeps one process-wide greenDAO open helper for the adoption database and hands out its writable
 * database, which CityStorage and SearchKeyWordStorage each use to build their own DAO session.
 */
package com.zenvinia.pet.adoptBusiness.db

import android.content.Context
import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.pet.adoptBusiness.greendao.DaoMaster
import org.greenrobot.greendao.database.Database

class AdoptDataBaseHelper() {
    companion object {
        private var instance :AdoptDataBaseHelper? = null
            get() {
                if ( field == null ) {
                    AdoptDataBaseHelper().also { instance = it }
                }
                return field
            }
            set(value) {
                field = value
            }

        @Synchronized
        fun getHelper():AdoptDataBaseHelper {
            return instance!!
        }
    }

    class DatabaseHelper(context: Context?, name: String?) : DaoMaster.OpenHelper(context, name)

    private val DB_NAME = "onezPetAdopt"
    private var mDatabaseHelper :DatabaseHelper? = null

    init {
        mDatabaseHelper = DatabaseHelper(ApplicationContext.getContext(), DB_NAME)
    }

    /**
     * Opens the database for writing and creates its tables through DaoMaster the first time it is
     * used.
     */
    fun getDatabase() : Database {
        return mDatabaseHelper!!.writableDb
    }

}
