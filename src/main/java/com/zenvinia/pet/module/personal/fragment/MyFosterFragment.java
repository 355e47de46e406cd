/*
 * List fragment for the foster section, backed by MyFosterViewModel.
 */
package com.zenvinia.pet.module.personal.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.common.ui.BaseListFragment;
import com.zenvinia.pet.module.personal.model.MyFosterViewModel;

public class MyFosterFragment extends BaseListFragment<MyFosterViewModel> {
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A LinearLayoutManager built only from a context lays items out vertically, one per row.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    protected Class<MyFosterViewModel> bindViewModel() {
        return MyFosterViewModel.class;
    }
}
