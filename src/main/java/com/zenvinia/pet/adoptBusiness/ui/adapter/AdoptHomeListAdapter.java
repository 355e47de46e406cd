/*
 * Always reports 20 rows, each inflated from view_adopt_home_list_item, and binds nothing to them,
 * so every row shows the layout as inflated. It holds no data source, and position does not affect
 * what a row shows.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.adoptBusiness.R;

public class AdoptHomeListAdapter extends RecyclerView.Adapter<AdoptHomeListAdapter.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adopt_home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 20;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
