/*
 * Single header row for city search holding the current city together with hot and recent city
 * lists; setType reports SearchCityAdapter.TYPE_HEADER so it is told apart from CitySearcModel's
 * TYPE_LIST rows.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity;
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity;
import com.zenvinia.pet.adoptBusiness.ui.adapter.SearchCityAdapter;
import com.zenvinia.pet.common.model.bean.MultItem;

import java.util.List;

public class CitySearchHeaderModel extends MultItem {
    public List<HotCity> hotCity;
    public List<RecentlyCity> recentCity;
    public City curCity;



    /**
     * Stores the given list references directly, so later changes to those lists show here.
     */
    public CitySearchHeaderModel(City curCity, List<HotCity> hotCity, List<RecentlyCity> recentCity) {
        this.curCity = curCity;
        this.recentCity = recentCity;
        this.hotCity = hotCity;

    }

    @Override
    protected int setType() {
        return SearchCityAdapter.TYPE_HEADER;
    }
}
