/*
 * Builds one greenDAO DaoSession lazily, on the first getInstance call, and hands out that same
 * session from then on. The session comes from a DevOpenHelper over the database file named by
 * DB_NAME. Because it uses the application context, ApplicationContext.init must run before the
 * first call.
 */
package com.zenvinia.apptool.db;

import com.zenvinia.apptool.app.ApplicationContext;
import com.zenvinia.apptool.db.greendao.DaoMaster;
import com.zenvinia.apptool.db.greendao.DaoSession;

/**
 * Opens the apptool database (Session and UserInfo tables) once and shares its DaoSession.
 */
public class DatabaseManager {
    private static final String DB_NAME = "onezPetTool";
    private static DatabaseManager sInstance;

    private final DaoSession mDaoSession;

    private DatabaseManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ApplicationContext.getContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Being synchronized means two threads calling first at the same time still create only one
     * instance and one open database.
     */
    public static synchronized DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
