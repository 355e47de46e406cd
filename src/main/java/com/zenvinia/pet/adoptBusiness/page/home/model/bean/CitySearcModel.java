/*
 * List row for city search that wraps a City and keeps its first character as index; setType
 * reports SearchCityAdapter.TYPE_LIST, unlike the header row.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model.bean;

import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.ui.adapter.SearchCityAdapter;
import com.zenvinia.pet.common.model.bean.MultItem;

public class CitySearcModel extends MultItem {
    public City city;
    public String index;

    public CitySearcModel(City city) {
        this.city = city;
        index = city.getFirstChar();
    }

    @Override
    protected int setType() {
        return SearchCityAdapter.TYPE_LIST;
    }
}
