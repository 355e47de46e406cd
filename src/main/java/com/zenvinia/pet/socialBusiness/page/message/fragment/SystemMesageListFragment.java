/*
 * Shows system notifications in a vertical list fed by its view model. Once the fragment is
 * mounted, it observes the view model's LiveData. Each update replaces the contents of one shared
 * list in place and tells the adapter to redraw, so the adapter and the list must stay the same
 * object.
 */
package com.zenvinia.pet.socialBusiness.page.message.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.common.ui.BaseListFragment;
import com.zenvinia.pet.socialBusiness.page.message.model.SystemMessageListViewModel;
import com.zenvinia.pet.socialBusiness.page.message.model.bean.AppMessage;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialSystemMsgListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 系统消息列表
 */
public class SystemMesageListFragment extends BaseListFragment<SystemMessageListViewModel> {

    private SocialSystemMsgListAdapter mSocialSystemMsgListAdapter;
    /**
     * Owned by the fragment and handed to the adapter. It is only cleared and refilled, never
     * reassigned.
     */
    private List<AppMessage> systemMessages = new ArrayList<>();

    public static SystemMesageListFragment newInstance() {
        Bundle args = new Bundle();
        SystemMesageListFragment fragment = new SystemMesageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Built only once, so repeated calls return the same adapter that already wraps
        // systemMessages.
        if (mSocialSystemMsgListAdapter == null) {
            mSocialSystemMsgListAdapter = new SocialSystemMsgListAdapter(systemMessages);
        }
        return mSocialSystemMsgListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * The observer uses the adapter field, so getAdapter must have run before the first update
     * arrives.
     */
    @Override
    protected void onMounted() {
        super.onMounted();

        fetchViewModel();
    }

    /**
     * Calling the view model also starts a new request. LiveData drops this observer when the
     * fragment is destroyed.
     */
    private void fetchViewModel() {
        mViewModel.onRequestSystemMessageList().observe(this, new Observer<List<AppMessage>>() {
            @Override
            public void onChanged(List<AppMessage> appMessages) {
                // Clearing before addAll makes a second result replace the first instead of being
                // appended to it.
                systemMessages.clear();
                systemMessages.addAll(appMessages);
                mSocialSystemMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected Class<SystemMessageListViewModel> bindViewModel() {
        return SystemMessageListViewModel.class;
    }
}
