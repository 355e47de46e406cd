/*
 * List screen base on OnezFragment with view model T, using the shared fragment_base_list layout.
 * onMounted looks up the empty view, RecyclerView and progress bar, and installs the subclass's
 * layout manager and adapter. setEmpty and setLoading then switch which of the three is visible.
 * The view fields are null until onMounted has run.
 */
package com.zenvinia.pet.common.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

public abstract class BaseListFragment<T extends BaseViewModel> extends OnezFragment<T> {

    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        mEmptyView = findViewById(R.id.base_empty_layout);
        mRecyclerView = findViewById(R.id.base_list);
        // The cast relies on the RecyclerView's current animator being a SimpleItemAnimator, as
        // RecyclerView's default one is.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Without change animations, notifyItemChanged updates a row in place instead of
        // cross-fading it.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // getLayoutManager and getAdapter are called once here, and the RecyclerView keeps the
        // instances they return.
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(getAdapter());
        mProgressBar = findViewById(R.id.base_loading_layout);
    }

    public abstract RecyclerView.Adapter getAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        // Decorations are added, not replaced, so calling this twice stacks both.
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The progress bar is left unchanged, so after setLoading(true) call setLoading(false) first,
     * or the bar stays visible beside the empty view.
     */
    public void setEmpty(boolean empty) {
        if (empty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            setNoEmpty();
        }
    }

    /**
     * true hides both the list and the empty view. false shows the list but does not bring the
     * empty view back, so follow with setEmpty when the result is empty.
     */
    public void setLoading(boolean loading) {
        if (loading){
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    private void setNoEmpty() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    protected void setNeedAnim(boolean needAnim){
        // Passing true does nothing, so an animator replaced here is not restored later.
        if(!needAnim){
            /**
             * 不需要动画时替换默认的ItemAnimator
             */
            mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        }
    }


}
