/*
 * A greenDAO entity for one recently picked city, holding its code, name and the time it was
 * added.
 */
package com.zenvinia.pet.adoptBusiness.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city the user picked; addTime in milliseconds orders the recent list.
 */
@Entity
public class RecentlyCity {
    /**
     * cityCode is the primary key, so picking the same city again maps to the same row rather than
     * a second one.
     */
    @Id
    private String cityCode;
    private String cityName;
    /**
     * addTime is set by the caller through the constructor or the setter. Nothing in this class
     * fills it in.
     */
    private long addTime;

    public RecentlyCity(String cityCode, String cityName, long addTime) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.addTime = addTime;
    }

    public RecentlyCity() {
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
