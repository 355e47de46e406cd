/*
 * List screen base on OnezSimpleLifeFragment, using the shared fragment_base_list layout without a
 * view model. onMounted looks up the empty view, RecyclerView and progress bar, and installs the
 * subclass's layout manager and adapter. setEmpty and setLoading switch which of the three is
 * visible. The view fields are null before onMounted.
 */
package com.zenvinia.pet.common.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.common.R;

public abstract class BaseListLifeFragment extends OnezSimpleLifeFragment {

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
        // This class keeps the RecyclerView's default item animator, including its change
        // animations.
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
        // Each call adds another decoration on top of earlier ones.
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The progress bar is not touched here, so end loading with setLoading(false) before showing
     * the empty state.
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
     * true hides both the list and the empty view. false shows only the list, so the empty view
     * needs a later setEmpty(true) when there is no data.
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
}
