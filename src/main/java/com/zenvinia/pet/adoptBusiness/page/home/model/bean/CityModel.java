/*
 * Plain data pair holding a city name and its numeric code.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

public class CityModel {
    public String cityName;
    public long code;
}
