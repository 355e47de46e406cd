/*
 * Lists saved search keywords over a BaseListAdapter: the constructor hands the SearchHistory list
 * to the base class, getItemLayoutId names the row layout, and each bind reads the entry at its
 * position and shows its searchKeyWord in the row's single text view.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.bean.SearchHistory;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class HistorySearchAdapter extends BaseListAdapter<SearchHistory> {

    public HistorySearchAdapter(List<SearchHistory> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_adopt_history_search_item;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        TextView tvHistory = holder.findViewById(R.id.tv_history_name);
        SearchHistory searchHistory = getData(position);
        tvHistory.setText(searchHistory.searchKeyWord);
    }
}
