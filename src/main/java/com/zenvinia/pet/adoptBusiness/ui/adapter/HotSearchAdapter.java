/*
 * Supplies BaseListAdapter with the row layout for the hot-search list of HotSearchBean entries;
 * the constructor passes the list straight to the base class, which holds it for the rows.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.search.model.bean.HotSearchBean;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class HotSearchAdapter extends BaseListAdapter<HotSearchBean> {

    public HotSearchAdapter(List<HotSearchBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_adopt_hot_search_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {

    }
}
