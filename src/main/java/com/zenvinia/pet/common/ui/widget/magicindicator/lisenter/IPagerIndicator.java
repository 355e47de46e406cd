package com.zenvinia.pet.common.ui.widget.magicindicator.lisenter;

import android.view.ViewGroup;

/**
 * The mark under the titles. It is laid over the row of titles, with the same origin, and follows
 * the pager's scroll.
 */
public interface IPagerIndicator {

    /**
     * The row holding the title views, whose bounds the indicator follows.
     */
    void bindTitleContainer(ViewGroup titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
