/*
 * A greenDAO entity for one city, with its code, name and first character. It is built from the
 * server's cityItem or from plain values.
 */
package com.zenvinia.pet.adoptBusiness.db.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class City {
    /**
     * cityCode is the primary key, so the table holds at most one row for each city code.
     */
    @Id
    private String cityCode;
    private String cityName;
    private String firstChar;

    /**
     * Copies code, name and first character from the protobuf item through the three-argument
     * constructor.
     */
    public City(AdoptPetBusiness.cityItem item) {
        this(item.getCityCode(), item.getCityName(), item.getFirstChar());
    }

    /**
     * firstChar is left null with this constructor.
     */
    public City(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public City(String cityCode, String cityName, String firstChar) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.firstChar = firstChar;
    }

    public City() {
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

    public String getFirstChar() {
        return this.firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
