/*
 * Shows single-choice filter chips. Each real item's view selection mirrors its enable flag. A tap
 * clears enable on every non-null item, sets it on the tapped one and redraws. getSelectionModel
 * returns the enabled items, which is at most one after any tap unless the data arrived with
 * several enabled.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.SelectionModel;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterSectionNormalAdapter extends BaseListAdapter<SelectionModel> {

    private int curPosition = -1;

    public FilterSectionNormalAdapter(List<SelectionModel> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_filter_selection_age;

    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {

        SelectionModel data = getData(position);
        TextView labelView = holder.findViewById(R.id.tv_label);
        // Null entries and placeholder items (isHolder) get no label, no selection state and no
        // click listener.
        if (data != null) {
            if (!data.isHolder) {
                holder.itemView.setSelected(data.enable);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (SelectionModel item : dataSource) {
                            if (item != null) {
                                item.enable = false;
                            }
                        }
                        // Uses the position captured at bind time to find the tapped item.
                        getData(position).enable = true;
                        curPosition = position;
                        notifyDataSetChanged();
                    }
                });

                labelView.setText(data.labelName);
            }

        }

    }

    /**
     * Keeps enabled, non-null items in list order; for example, [A enabled, null, B] returns [A].
     */
    public List<SelectionModel> getSelectionModel() {
        List<SelectionModel> result = new ArrayList<>();
        for (SelectionModel data : dataSource) {
            if (data != null) {
                if (data.enable) {
                    result.add(data);
                }
            }
        }
        return result;
    }
}
