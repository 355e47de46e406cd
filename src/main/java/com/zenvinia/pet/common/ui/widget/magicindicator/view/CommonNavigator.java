/*
 * Rebuilds its titles and indicator from the adapter when the adapter is set or reports a change.
 * It turns the pager callbacks that MagicIndicator forwards into title enter, leave and select
 * calls, row scrolling and indicator updates. The titles sit in a LinearLayout inside mContent,
 * and the indicator is added to mContent over them, so title bounds and indicator drawing share
 * one origin. mSelectedIndex and mScrollState decide when titles are settled, and
 * mLastScrollPosition gives the scroll direction; without an adapter there are no titles and
 * onPageScrolled returns at once.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvinia.pet.common.ui.widget.magicindicator.CommonNavigatorAdapter;
import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerIndicator;
import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerTitleView;

/**
 * The adapter's title views in a horizontally scrolling row, with its indicator laid over the
 * row. While the pager scrolls, the row scrolls so the current title sits at the scroll pivot
 * (a fraction of this view's width).
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContent;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of this view's width where the current title's centre is kept: 0.5 centres it, 0
     * puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    private int mSelectedIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Previous position plus offset, compared with the next one to tell the scroll direction.
     */
    private float mLastScrollPosition;

    /**
     * Registered with the current adapter, so its notifyDataSetChanged rebuilds the row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContent = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        // WRAP_CONTENT lets the row grow wider than the scroll view, so it has room to scroll.
        mContent.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.mScrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Detaches from the old adapter so its later changes no longer rebuild this navigator.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        rebuild();
    }

    private void rebuild() {
        mTitleContainer.removeAllViews();
        if (mIndicator != null) mContent.removeView((View) mIndicator);
        mIndicator = null;
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mIndicator.bindTitleContainer(mTitleContainer);
            mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count: 3 titles with index 5 gives 2, and 0 titles
        // gives 0.
        if (mSelectedIndex >= count) mSelectedIndex = Math.max(count - 1, 0);
        dispatchSelection();
        // Places the indicator on the selected title at once instead of waiting for the next pager
        // scroll.
        if (mIndicator != null) mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
    }

    private IPagerTitleView titleAt(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void dispatchSelection() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == mSelectedIndex) {
                titleAt(i).onSelected(i, count);
            } else {
                titleAt(i).onDeselected(i, count);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        // Positions outside the built titles, as before an adapter is set, are ignored.
        if (position < 0 || position >= count) return;
        float scrollPosition = position + positionOffset;
        // Going from 1.2 to 1.5 gives true and from 1.5 to 1.1 gives false; an unchanged position
        // counts as left to right.
        boolean leftToRight = scrollPosition >= mLastScrollPosition;
        mLastScrollPosition = scrollPosition;
        titleAt(position).onLeave(position, count, positionOffset, leftToRight);
        if (position + 1 < count) {
            titleAt(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
        View current = mTitleContainer.getChildAt(position);
        // On the last title there is no next one, so the centre stays on that title.
        View next = position + 1 < count ? mTitleContainer.getChildAt(position + 1) : current;
        float currentCenter = current.getLeft() + current.getWidth() / 2f;
        float nextCenter = next.getLeft() + next.getWidth() / 2f;
        // Example: centres 100 and 220 at offset 0.25 give 130; with a 400 px wide scroll view and
        // pivot 0.5 the row scrolls to -70, which HorizontalScrollView clamps to 0.
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        mSelectedIndex = position;
        // During a scroll the titles follow onPageScrolled and are settled once it ends.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) dispatchSelection();
        if (mIndicator != null) mIndicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        // Settles every title on the index stored by the last onPageSelected once the pager comes
        // to rest.
        if (state == ViewPager.SCROLL_STATE_IDLE) dispatchSelection();
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }
}
