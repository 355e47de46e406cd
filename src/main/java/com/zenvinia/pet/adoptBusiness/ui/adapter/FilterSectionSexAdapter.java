/*
 * Shows sex filter chips with an icon and a label. A tap either clears every item's enable first
 * (single choice) or keeps the others (multi choice), depending on the tapped item's isSupportMult
 * flag. It then enables the tapped item and redraws. A tap never disables an item, so in
 * multi-choice mode a chip stays selected once tapped. getSelectionModel returns the enabled
 * non-null items in list order.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.SelectionModel;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterSectionSexAdapter extends BaseListAdapter<SelectionModel> {


    private int curPosition = -1;

    public FilterSectionSexAdapter(List<SelectionModel> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.view_filter_selection_sex;
    }


    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        SelectionModel selectionModel = getData(position);
        ImageView icon = holder.findViewById(R.id.iv_sex);
        TextView textView = holder.findViewById(R.id.tv_sex);
        // Null entries and placeholder items (isHolder) get no text, icon, selection state or
        // click listener.
        if (selectionModel != null) {
            if (!selectionModel.isHolder) {
                holder.itemView.setSelected(selectionModel.enable);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice follows the tapped item's flag. For example, tapping a chip
                        // with isSupportMult false clears all others, while tapping one with it
                        // true leaves them enabled.
                        if (!selectionModel.isSupportMult) {
                            for (SelectionModel item : dataSource) {
                                if (item != null) {
                                    item.enable = false;
                                }
                            }
                        }
                        getData(position).enable = true;
                        curPosition = position;
                        notifyDataSetChanged();
                    }
                });
                // The label's selected state follows enable as well, so text and container stay in
                // step.
                textView.setSelected(selectionModel.enable);
                // The label "公" shows home_icon_male and "母" shows home_icon_female. Any other
                // label hides the icon with INVISIBLE, which keeps its space in the layout.
                if (!"公".equals(selectionModel.labelName) && !"母".equals(selectionModel.labelName)) {
                    icon.setVisibility(View.INVISIBLE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setBackgroundResource("公".equals(selectionModel.labelName) ? R.drawable.home_icon_male : R.drawable.home_icon_female);
                }
                textView.setText(selectionModel.labelName);
            }

        }

    }

    /**
     * Collects enabled, non-null items in list order; for example, with two multi-choice chips
     * tapped it returns both.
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
