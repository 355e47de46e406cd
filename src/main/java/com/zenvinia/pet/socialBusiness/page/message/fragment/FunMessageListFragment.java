/*
 * Shows fun messages in a vertical list fed by its view model. Once the fragment is mounted, it
 * observes the view model's LiveData. Each update replaces the contents of one shared list in
 * place and tells the adapter to redraw, so the adapter and the list must stay the same object.
 */
package com.zenvinia.pet.socialBusiness.page.message.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.common.ui.BaseListFragment;
import com.zenvinia.pet.socialBusiness.page.message.model.FunMessageListViewModel;
import com.zenvinia.pet.socialBusiness.page.message.model.bean.AppMessage;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialFunMsgListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 点赞通知列表
 */
public class FunMessageListFragment extends BaseListFragment<FunMessageListViewModel> {

    private SocialFunMsgListAdapter mSocialFunMsgListAdapter;
    /**
     * Owned by the fragment and handed to the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing current data.
     */
    private List<AppMessage> funMessageArrayList = new ArrayList<>();

    public static FunMessageListFragment newInstance() {
        Bundle args = new Bundle();
        FunMessageListFragment fragment = new FunMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mSocialFunMsgListAdapter = new SocialFunMsgListAdapter(funMessageArrayList);
        return mSocialFunMsgListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    protected Class<FunMessageListViewModel> bindViewModel() {
        return FunMessageListViewModel.class;
    }

    /**
     * The observer uses the adapter field, so getAdapter must have run before the first update
     * arrives.
     */
    @Override
    protected void onMounted() {
        super.onMounted();

        // 订阅数据
        fetchViewModel();
    }

    /**
     * Calling the view model also starts a new request. Observing with the fragment as owner means
     * LiveData drops this observer when the fragment is destroyed.
     */
    private void fetchViewModel() {
        mViewModel.onRequestFunMessageList().observe(this, new Observer<List<AppMessage>>() {
            @Override
            public void onChanged(List<AppMessage> appMessages) {
                // Clearing before addAll makes a second result replace the first instead of being
                // appended to it.
                funMessageArrayList.clear();
                funMessageArrayList.addAll(appMessages);
                mSocialFunMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

}
