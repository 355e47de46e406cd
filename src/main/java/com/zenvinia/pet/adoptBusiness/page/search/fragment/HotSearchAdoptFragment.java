/*
 * Reads the stored search history through RxThread when the fragment mounts and shows it as
 * wrapping tags in a RecyclerView laid out by FlexboxLayoutManager. onMounted must run first,
 * because it binds the views and creates the adapter that loadHistory and onHistoryDelClick both
 * use. The clear row is visible only while the last loaded history is non-empty. Tapping the
 * delete icon queues a storage wipe and empties the list and hides the clear row at once, without
 * waiting for the wipe to finish.
 */
package com.zenvinia.pet.adoptBusiness.page.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.SearchKeyWordStorage;
import com.zenvinia.pet.adoptBusiness.db.bean.SearchHistory;
import com.zenvinia.pet.adoptBusiness.page.search.model.SearchViewModel;
import com.zenvinia.pet.adoptBusiness.ui.adapter.HistorySearchAdapter;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved search history as wrapping tags. A tapped entry goes to the callback set through
 * setOnHistoryClickCallback; if none is set, the tap is ignored.
 */
public class HotSearchAdoptFragment  extends OnezFragment<SearchViewModel> {

    private RecyclerView mHotHistoryListview;

    private HistorySearchAdapter mHistorySearchAdapter;

    private OnHistoryClickCallback mOnHistoryClickCallback;

    private ImageView mClearView;

    private RelativeLayout mClearLayout;

    /**
     * The adapter is built over this list, which starts empty; later loads and clears hand new
     * content to the adapter through setData.
     */
    private List<SearchHistory> historyList = new ArrayList<>();

    /**
     * The callback is read when a tag is tapped, so it can be set before or after onMounted.
     */
    public void setOnHistoryClickCallback(OnHistoryClickCallback mOnHistoryClickCallback) {
        this.mOnHistoryClickCallback = mOnHistoryClickCallback;
    }

    @Override
    protected Class<SearchViewModel> bindViewModel() {
        return SearchViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    /**
     * Views are looked up before listeners are attached, and the adapter is set before
     * loadHistory, because the load result goes straight into mHistorySearchAdapter.
     */
    @Override
    protected void onMounted() {
        super.onMounted();
        mHotHistoryListview = findViewById(R.id.rv_hot_history_list);
        mClearView = findViewById(R.id.iv_history_del);
        mClearLayout = findViewById(R.id.rl_clear_layout);
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHistoryDelClick();
            }
        });

        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        mHotHistoryListview.setLayoutManager(manager);
        mHistorySearchAdapter = new HistorySearchAdapter(historyList);
        mHistorySearchAdapter.setOnItemClickListenter(new BaseListAdapter.OnItemClickListenter<SearchHistory>() {
            @Override
            public void onClick(SearchHistory data) {
                if (mOnHistoryClickCallback != null) {
                    mOnHistoryClickCallback.onClick(data);
                }
            }
        });
        mHotHistoryListview.setAdapter(mHistorySearchAdapter);
        loadHistory();
    }

    /**
     * Needs onMounted to have run, since it uses mHistorySearchAdapter and mClearLayout. The UI is
     * emptied right away rather than after the storage clear completes.
     */
    public void onHistoryDelClick() {
        RxThread.action(RxThread.backgroundTransformer, new RxThread.IRxActionCallback() {
            @Override
            public boolean onAction(Object o) {
                SearchKeyWordStorage.Companion.getStorage().clear();
                return false;
            }
        });
        mHistorySearchAdapter.setData(new ArrayList<>());
        mClearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * The result callback sets clear-row visibility and the adapter data; for example, 0 entries
     * or null hides the row, and 3 entries shows it with 3 tags. The list is passed to setData as
     * it is, including null.
     */
    public void loadHistory() {
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<SearchHistory>>() {
            @Override
            public List<SearchHistory> onAction(Object o) {
                return SearchKeyWordStorage.Companion.getStorage().getAllSearchHistory();
            }

            @Override
            public void onReuslt(List<SearchHistory> searchHistories) {
                if(searchHistories==null||searchHistories.isEmpty()){
                    mClearLayout.setVisibility(View.GONE);
                }else{
                    mClearLayout.setVisibility(View.VISIBLE);
                }
                mHistorySearchAdapter.setData(searchHistories);

            }
        });


    }



    /**
     * Receives the SearchHistory entry of the tapped tag.
     */
    public interface OnHistoryClickCallback {

        void onClick(SearchHistory history);
    }







}
