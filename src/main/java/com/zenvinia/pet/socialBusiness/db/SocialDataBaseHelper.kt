package com.zenvinia.pet.socialBusiness.db

import android.content.Context
import com.zenvinia.apptool.app.ApplicationContext
import com.zenvinia.pet.socialBusiness.greendao.DaoMaster
import org.greenrobot.greendao.database.Database

class SocialDataBaseHelper {
    private val DB_NAME = "onezPetSocial"
    private var mDatabaseHelper: DatabaseHelper? = null

    class DatabaseHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    }

    fun getDatabase(): Database {
        // writableDb opens or creates the database on first use, on the calling thread.
        return mDatabaseHelper!!.writableDb
    }



    init {
        // The application context lets the helper outlive any single screen.
        mDatabaseHelper = DatabaseHelper(ApplicationContext.getContext(), DB_NAME)
    }

    companion object {
        private var instance: SocialDataBaseHelper? = null
            get() {
                if (field == null) {
                    field = SocialDataBaseHelper()
                }
                return field
            }
            private set
        /**
         * Only this synchronized call reads the lazy getter, so one helper is built.
         */
        @Synchronized
        fun getHelper(): SocialDataBaseHelper {
            return instance!!
        }
    }

}
