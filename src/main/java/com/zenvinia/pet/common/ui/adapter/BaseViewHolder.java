/*
 * A RecyclerView holder around one row view. Its generic findViewById lets callers take a typed
 * child view without a cast, searching itemView on every call with no caching.
 */
package com.zenvinia.pet.common.ui.adapter;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
