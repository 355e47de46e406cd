/*
 * Shows recently chosen cities as simple name cells. The RecentlyCity list goes to the base class,
 * each row uses view_city_simple_name_item, and a bind writes the city name of the entry at its
 * position. SearchCityAdapter places this adapter in a four-column grid inside its header.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class RecentlyCityAdapter extends BaseListAdapter<RecentlyCity> {

    public RecentlyCityAdapter(List<RecentlyCity> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_city_simple_name_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        RecentlyCity recentlyCity = getData(position);
        TextView textView = holder.findViewById(R.id.tv_city_name);
        textView.setText(recentlyCity.getCityName());
    }
}
