/*
 * Binds each AdoptAbandonReason to a selector view and a reason text. Tapping a row flips that
 * item's isSelect and redraws every row. Other items are left as they are, so any number of
 * reasons can be selected at once.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.model.AdoptAbandonReason;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.pet.common.ui.adapter.BaseViewHolder;

import java.util.List;

public class AdoptAbandonReasonAdapter extends BaseListAdapter<AdoptAbandonReason> {

    public AdoptAbandonReasonAdapter(List<AdoptAbandonReason> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_adopt_abandon_reason_view;
    }

    @Override
    public void onDoBindViewHolder(BaseViewHolder holder, int position) {
        AdoptAbandonReason data = getData(position);
        View ivSelector = holder.findViewById(R.id.ivSelector);
        ivSelector.setSelected(data.isSelect);
        TextView tvReason = holder.findViewById(R.id.tvReason);
        tvReason.setText(data.reason);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes the item object itself, for example false to true, so whoever
                // holds the items reads the selection from isSelect. notifyDataSetChanged then
                // redraws the selector.
                data.isSelect = !data.isSelect;
                notifyDataSetChanged();
            }
        });
    }
}
