package com.zenvinia.pet.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A single-layout list adapter: subclasses give the item layout and bind one row. A row tap goes
 * to the item click listener, unless the subclass sets its own click on itemView.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> dataSource;

    private OnItemClickListenter<T> mOnItemClickListenter;

    public BaseListAdapter(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    public abstract int getItemLayoutId();

    public abstract void onDoBindViewHolder(BaseViewHolder holder, int position);

    public T getData(int position) {
        return dataSource.get(position);
    }

    /**
     * Replaces the list and redraws every row; null shows an empty list.
     */
    public void setData(List<T> data) {
        this.dataSource = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListenter(OnItemClickListenter<T> onItemClickListenter) {
        this.mOnItemClickListenter = onItemClickListenter;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (mOnItemClickListenter != null) {
            final T data = getData(position);
            holder.itemView.setOnClickListener(v -> mOnItemClickListenter.onClick(data));
        }
        onDoBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    public interface OnItemClickListenter<T> {
        void onClick(T data);
    }
}
