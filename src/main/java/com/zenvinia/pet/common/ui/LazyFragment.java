package com.zenvinia.pet.common.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 懒加载 fragment
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * isPrepared is set once the activity exists. isLazyLoaded records that onLazyLoad ran for the
     * current view.
     */
    protected boolean isPrepared;
    protected boolean isLazyLoaded;
    private boolean currentVisibleState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Both callbacks call lazyLoad, because either the activity creation or the visibility
        // hint can arrive last.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // Children of a hidden parent wait; the parent triggers their lazyLoad when it loads.
        if (isParentInvisible()) {
            return;
        }
        if (getUserVisibleHint() && isPrepared) {
            if (!isLazyLoaded) {
                onLazyLoad();
                isLazyLoaded = true;
                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager != null && fragmentManager.getFragments() != null) {
                    for (Fragment child : fragmentManager.getFragments()) {
                        // Only LazyFragment children load; each checks its own state and sets its
                        // own isLazyLoaded flag.
                        if (child instanceof LazyFragment) {
                            ((LazyFragment) child).lazyLoad();
                        }
                    }
                }
            }
        }
    }

    private boolean isParentInvisible() {
        // A parent fragment, if there is one, may be any fragment.
        Fragment fragment = getParentFragment();
        return fragment != null && !fragment.getUserVisibleHint();
    }

    public void onLazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next created view load again.
        isLazyLoaded = false;
        isPrepared = false;
    }
}
