/*
 * A greenDAO entity for one hot city, holding its code and name. It is built from the server's
 * hotCityItem or from plain values.
 */
package com.zenvinia.pet.adoptBusiness.db.bean;

import com.zenvinia.adoptpet.AdoptPetBusiness;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HotCity {
    /**
     * cityCode is the primary key, so each city appears at most once in this table.
     */
    @Id
    private String cityCode;
    private String cityName;

    /**
     * Copies the code and name from the protobuf item.
     */
    public HotCity(AdoptPetBusiness.hotCityItem item) {
        this(item.getCityCode(), item.getCityName());
    }

    public HotCity(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public HotCity() {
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
}
