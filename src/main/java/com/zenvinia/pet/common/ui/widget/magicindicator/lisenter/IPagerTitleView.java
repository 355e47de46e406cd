package com.zenvinia.pet.common.ui.widget.magicindicator.lisenter;

/**
 * A tab title. While the pager scrolls from page i towards i + 1, title i gets onLeave and title
 * i + 1 gets onEnter with the scroll fraction (0..1); a settled page gets onSelected, the others
 * onDeselected.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
