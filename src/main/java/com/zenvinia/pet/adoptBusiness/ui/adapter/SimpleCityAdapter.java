/*
 * Shows a list of HotCity entries as rows holding just the city name, and passes a tap on a row's
 * name to an optional listener of SearchCityAdapter's callback type.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class SimpleCityAdapter extends BaseListAdapter<HotCity> {

    /**
     * Null until setOnCitySelectListenter is called, and taps made before then are ignored.
     */
    private SearchCityAdapter.OnCitySelectListenter mOnCitySelectListenter;

    public SimpleCityAdapter(List<HotCity> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_city_simple_name_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvCityName = holder.findViewById(R.id.tv_city_name);
        // Declared final so the click listener below can capture the city of this row.
        final HotCity cityModel = getData(position);

        tvCityName.setText(cityModel.getCityName());
        // A new listener is set on every bind, so a recycled row reports the city it now shows and
        // not the one it showed before.
        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the rows were bound
                // still receives taps.
                if (mOnCitySelectListenter != null) {
                    mOnCitySelectListenter.onHotCitySelected(cityModel);
                }
            }
        });
    }

    public void setOnCitySelectListenter(SearchCityAdapter.OnCitySelectListenter onCitySelectListenter) {
        this.mOnCitySelectListenter = onCitySelectListenter;
    }
}
