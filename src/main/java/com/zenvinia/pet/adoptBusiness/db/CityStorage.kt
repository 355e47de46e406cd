/*
 * Reads and writes the full city list, the hot cities and the recently chosen cities through DAOs
 * from one greenDAO session on the shared adoption database. The constructor needs
 * AdoptDataBaseHelper to open that database, so the first getStorage() call also opens it. The
 * full and hot lists are replaced as a whole, while the recent list is kept small by evicting its
 * oldest row.
 */
package com.zenvinia.pet.adoptBusiness.db

import com.zenvinia.pet.adoptBusiness.db.bean.City
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity
import com.zenvinia.pet.adoptBusiness.greendao.CityDao
import com.zenvinia.pet.adoptBusiness.greendao.DaoMaster
import com.zenvinia.pet.adoptBusiness.greendao.DaoSession
import com.zenvinia.pet.adoptBusiness.greendao.HotCityDao
import com.zenvinia.pet.adoptBusiness.greendao.RecentlyCityDao

class CityStorage() {
    companion object {
        private var instance :CityStorage? = null
            get() {
                if ( field == null ) {
                    CityStorage().also { instance = it }
                }
                return field
            }
            set(value) {
                field = value
            }

        @Synchronized
        fun getStorage():CityStorage {
            return instance!!
        }
    }

    var mDaoSession :DaoSession? = null

    var mCityDao: CityDao? = null

    var mHotCityDao: HotCityDao? = null

    var mRecentlyCityDao: RecentlyCityDao? = null

    init {
        mDaoSession = DaoMaster(AdoptDataBaseHelper.getHelper().getDatabase()).newSession()

        mCityDao = mDaoSession?.cityDao

        mHotCityDao = mDaoSession?.hotCityDao

        mRecentlyCityDao = mDaoSession?.recentlyCityDao

    }

    fun getAllCity() :List<City>? {

        return mCityDao?.queryBuilder()?.build()?.list()
    }

    /**
     * Empties the table first, so after this call only the given cities remain.
     */
    fun addCity( citys :List<City> ) {
        mCityDao?.deleteAll()

        mCityDao?.insertOrReplaceInTx(citys)
    }

    fun getCityByName( cityName :String ) :City? {

        // With limit(1), unique() gets at most one row, so a name stored twice still returns a
        // city, and an unknown name returns null.
        return mCityDao?.queryBuilder()?.where(CityDao.Properties.CityName.eq(cityName))?.limit(1)?.unique()
    }

    fun getAllHotCity() :List<HotCity>? {

        return mHotCityDao?.queryBuilder()?.build()?.list()
    }

    fun addHotCity( citys :List<HotCity> ) {
        mHotCityDao?.deleteAll()

        mHotCityDao?.insertOrReplaceInTx( citys )
    }

    fun addRecentlyCity( city :RecentlyCity ) {

        val recentlyCities = getAllRecentlyCity()

        // A new city pushes out the oldest one once four are stored
        if( recentlyCities != null && !recentlyCities.any{ it.cityCode == city.cityCode } && recentlyCities.size >= 4 ) {

            // The list is ordered newest first, so the last element is the oldest. With four
            // stored and a new code, that one is deleted and the insert leaves four again. A code
            // already in the list skips the deletion.
            mRecentlyCityDao?.delete(recentlyCities[recentlyCities.size-1])

            mRecentlyCityDao?.insertOrReplaceInTx( city )

        }else mRecentlyCityDao?.insertOrReplaceInTx( city )

    }

    fun getAllRecentlyCity() : List<RecentlyCity>? {

        return  mRecentlyCityDao?.queryBuilder()?.orderDesc(RecentlyCityDao.Properties.AddTime)?.build()?.list()
    }
}
