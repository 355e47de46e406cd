/*
 * Shows a two-column staggered grid of pet cards backed by AdoptListViewModel, configured with a
 * sort type through newInstance. homeItemModelList is the single list shared with
 * AdoptListAdapter; page results, like results and unlike results all change it and then notify
 * the adapter. Tapping a card's like control sends a like or unlike request, and the view model
 * returns the pet id so the fragment can update that card. A refresh asked for while the fragment
 * is hidden is held in pendingRefresh and runs when setUserVisibleHint reports the fragment
 * visible.
 */
package com.zenvinia.pet.adoptBusiness.page.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenvinia.pet.adoptBusiness.page.home.model.AdoptListViewModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.AdoptHomeItemModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.LableInfo;
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptListAdapter;
import com.zenvinia.pet.common.network.viewmodel.PageResult;
import com.zenvinia.pet.common.ui.BaseListFragment;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 狗猫列表(宠物信息列表)
 */
public class AdoptListFragment extends BaseListFragment<AdoptListViewModel> {

    /**
     * Owned by this fragment and handed to the adapter by reference, so every change here must be
     * followed by an adapter notify call.
     */
    private List<AdoptHomeItemModel> homeItemModelList = new ArrayList<>();
    private AdoptListAdapter mAdoptListAdapter;

    private StaggeredGridLayoutManager layoutManager;

    //未被点击就被创建了
    private boolean pendingRefresh;
    /**
     * Set by the host. While it is null, page-one results are appended instead of replacing the
     * list, and no refresh-finish callback is sent.
     */
    private IOnRefreshListenter mIOnRefreshListenter;
    private int sortType;

    private static final String KEY_SORT_TYPE = "sortType";

    /**
     * The sort type travels in the arguments bundle so it survives re-creation of the fragment;
     * bindLiveData reads it back, so an instance built without this factory has no arguments to
     * read.
     */
    public static AdoptListFragment newInstance(int sortType) {
        Bundle args = new Bundle();
        AdoptListFragment fragment = new AdoptListFragment();
        args.putInt(KEY_SORT_TYPE, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Seeds the list with AdoptHomeItemModel.getHolders(8) so the grid has items before the
        // first response arrives.
        homeItemModelList.addAll(AdoptHomeItemModel.getHolders(8));
        mAdoptListAdapter = new AdoptListAdapter(homeItemModelList);
        mAdoptListAdapter.setOnAdoptListCardClickListenter(new AdoptListAdapter.OnAdoptListCardClickListenter() {
            @Override
            public void onLikeClick(@NonNull String petId, boolean isLike) {
                // isLike is the state the user asked for: true sends a like request and false an
                // unlike request; the card changes only after the view model reports success.
                if (isLike) {
                    mViewModel.fetchPetInfoLike(petId);
                } else {
                    mViewModel.fetchPetInfoUnLike(petId);
                }
            }
        });
        return mAdoptListAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
        // gaps after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return layoutManager;
    }

    @Override
    protected Class<AdoptListViewModel> bindViewModel() {
        return AdoptListViewModel.class;
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // The sort type is handed to the view model before any request, so every list fetch
        // carries it.
        sortType = getArguments().getInt(KEY_SORT_TYPE);
        mViewModel.setSortType(sortType);
        mViewModel.getPetInfoListResult().observe(this, new Observer<PageResult>() {
            @Override
            public void onChanged(PageResult result) {
                if (mIOnRefreshListenter != null) {
                    // A page-one result replaces the list: old items, including the seeded ones,
                    // are cleared, and the host is told the refresh finished. Results for later
                    // pages fall through and are appended.
                    if (result != null && result.getPage().pageNo == 1) {
                        homeItemModelList.clear();
                        mIOnRefreshListenter.onRefreshFinish();
                    }
                }
                homeItemModelList.addAll(result.getDatas());
                mAdoptListAdapter.notifyDataSetChanged();
                // The empty state follows the merged list, so a page-one result with no data shows
                // it.
                setEmpty(homeItemModelList.isEmpty());
            }
        });
        mViewModel.getPetInfoLikeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String petId) {
                // Finds the first card with the returned pet id. If the list was replaced in the
                // meantime and the id is gone, itemIndex stays -1 and nothing changes.
                int itemIndex = -1;
                for (int i = 0; i < homeItemModelList.size(); i++) {
                    if (petId.equals(homeItemModelList.get(i).petId)) {
                        itemIndex = i;
                        break;
                    }
                }
                if (itemIndex >= 0) {
                    homeItemModelList.get(itemIndex).isLike = true;
                    mAdoptListAdapter.notifyItemChanged(itemIndex);
                }
            }
        });

        mViewModel.getPetInfoUnLikeResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String petId) {
                int itemIndex = -1;
                for (int i = 0; i < homeItemModelList.size(); i++) {
                    if (petId.equals(homeItemModelList.get(i).petId)) {
                        itemIndex = i;
                        break;
                    }
                }
                if (itemIndex >= 0) {
                    homeItemModelList.get(itemIndex).isLike = false;
                    mAdoptListAdapter.notifyItemChanged(itemIndex);
                }
            }
        });

    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // With no item animator, the single-card updates after like or unlike and the full reloads
        // redraw without change animations.
        getRecyclerView().setItemAnimator(null);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets depend on the column (span index), not on the adapter position. Span 0
                // gets 15dp on the outer left and 5dp on the right; span 1 gets the mirror. For
                // example, the columns sit 15dp from each screen edge and 10dp (5+5) apart, with
                // 10dp below every card.
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int left = ViewUtils.dipToPx(15);
                int padding = ViewUtils.dipToPx(5);
                int bottom = ViewUtils.dipToPx(10);
                if (position == 0 || position % 2 == 0) {
                    outRect.left = left;
                    outRect.right = padding;
                    outRect.bottom = bottom;
                } else {
                    outRect.left = padding;
                    outRect.right = left;
                    outRect.bottom = bottom;
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the refresh that onRefresh postponed while the page was hidden.
        if (isVisibleToUser) {
            if (pendingRefresh) {
                onRefresh();
            }
        }
    }

    /**
     * When the fragment is visible, this clears the pending flag and fetches the list. When it is
     * hidden, it only marks the refresh as pending, hides the empty state and resets the list to
     * the seeded items, so old cards are not shown when the user switches to this page.
     */
    public void onRefresh() {
        //是否打开
        if (getUserVisibleHint()) {
            pendingRefresh = false;
            mViewModel.onRefreshPetInfoList();
        } else {
            //未被点击就被创建了
            pendingRefresh = true;
            setEmpty(false);
            homeItemModelList.clear();
            homeItemModelList.addAll(AdoptHomeItemModel.getHolders(8));
            mAdoptListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filter values go straight to the view model and are used by the next refresh; if the view
     * model does not exist yet, the value is dropped.
     */
    public void setAreaCodeList(List<String> areaCodeList) {
        if (mViewModel != null) {
            mViewModel.setAreaCodeList(areaCodeList);
        }
    }

    public void setInfoListList(List<LableInfo> infoListList) {
        if (mViewModel != null) {
            mViewModel.setInfoListList(infoListList);
        }
    }

    public void setOnRefreshListenter(IOnRefreshListenter refreshListenter) {
        mIOnRefreshListenter = refreshListenter;
    }

    /**
     * Lets the host learn when a page-one result has been applied.
     */
    public interface IOnRefreshListenter {
        void onRefreshFinish();
    }

}
