package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.adoptBusiness.R;

/**
 * Every row inflates the same layout, and onBindViewHolder binds nothing to it.
 */
public class AdoptHomeListAdapter extends RecyclerView.Adapter<AdoptHomeListAdapter.ViewHolde> {
    @NonNull
    @Override
    public ViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolde(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_adopt_home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolde holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 20;
    }

    class ViewHolde extends RecyclerView.ViewHolder {

        public ViewHolde(@NonNull View itemView) {
            super(itemView);
        }
    }
}
