/*
 * Shows the stored conversations in a vertical list and keeps it current. Every emission of the
 * view model's LiveData replaces the backing list. A fetch runs on the first lazy load and
 * whenever a new-conversation event arrives on the event bus. A read event only zeroes one row's
 * unread count in place. Bus registration starts at mount and ends at destroy.
 */
package com.zenvinia.pet.socialBusiness.page.home.fragment;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.common.ui.BaseListFragment;
import com.zenvinia.pet.socialBusiness.im.bean.Conversation;
import com.zenvinia.pet.socialBusiness.im.events.NewConversationRefreshEvent;
import com.zenvinia.pet.socialBusiness.im.events.UnReadedConversationEvent;
import com.zenvinia.pet.socialBusiness.im.events.UpdateHomeMessageUnread;
import com.zenvinia.pet.socialBusiness.page.home.model.SocialMessageListViewModel;
import com.zenvinia.pet.socialBusiness.ui.adapter.SocialHomeMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialMessageHomeListFragment extends BaseListFragment<SocialMessageListViewModel> {

    private SocialHomeMessageAdapter mSocialHomeMessageAdapter;
    /**
     * This one list instance is handed to the adapter, so updates must mutate it in place;
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<Conversation> conversations = new ArrayList<>();

    public static SocialMessageHomeListFragment newInstance() {
        Bundle args = new Bundle();
        SocialMessageHomeListFragment fragment = new SocialMessageHomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter field is assigned here, and the LiveData observer and the read-event handler
        // both call it, so they depend on this having run.
        mSocialHomeMessageAdapter = new SocialHomeMessageAdapter(conversations);
        return mSocialHomeMessageAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        mViewModel.homeMessageLiveData.observe(this, new Observer<List<Conversation>>() {
            @Override
            public void onChanged(List<Conversation> newConversations) {

                // The check is made before the clear, so it sees the old contents: a first
                // emission of 3 conversations posts the event, a later one of 5 does not, and any
                // emission after an empty one posts it again.
                if (conversations.size() == 0) {
                    //如果是第一次加载 则直接去更新 红色显示
                    EventBus.getDefault().post(new UpdateHomeMessageUnread());
                }

                conversations.clear();
                conversations.addAll(newConversations);
                mSocialHomeMessageAdapter.notifyDataSetChanged();
                // Toggles the base class's empty state; for example, an emitted list of size 0
                // shows it.
                setEmpty(conversations.size() == 0);
            }
        });
    }

    @Override
    protected Class<SocialMessageListViewModel> bindViewModel() {
        return SocialMessageListViewModel.class;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        onFetch();
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onFetch() {
        mViewModel.onRequestMessageList();
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which both handlers need because they touch
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewConversationRefreshEvent(NewConversationRefreshEvent event) {
        onFetch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadedConversationEvent(UnReadedConversationEvent event) {

        // index follows the loop over the same list the adapter shows, so it equals the adapter
        // position. Only the first matching conversation is changed, and no match means no change.
        int index = 0;
        for (Conversation conversation : conversations) {
            if (conversation.targetId.equals(event.getTargetId())) {
                conversation.unreadCount = 0;
                mSocialHomeMessageAdapter.notifyItemChanged(index);
                break;
            }
            index++;
        }

    }

}
