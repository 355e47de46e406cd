/*
 * Shows a pager tab title with a red point whose color blends linearly between the normal and
 * selected colors, and whose size and vertical offset follow the scroll fraction. onEnter and
 * onLeave drive these continuous changes, while onSelected and onDeselected switch bold text only
 * once a page is fully chosen.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;

import com.zenvinia.pet.common.ui.widget.magicindicator.utils.ArgbEvaluatorHolder;
import com.zenvinia.apptool.utils.ViewUtils;

/**
 * 带颜色渐变效果的 IPagerTitleView 实现类
 */
public class ColorFlipRedPointPagerTitleView extends RedPointPagerTitleView {

    /**
     * The vertical offsets are converted from dp to pixels once, when the class loads.
     */
    private static final int PADDING_6 = ViewUtils.dipToPx(6);
    private static final int PADDING_9 = ViewUtils.dipToPx(9);

    private float mChangePercent = 0.5f;

    public ColorFlipRedPointPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        justLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        justEnter(index, totalCount, enterPercent, leftToRight);
    }

    private void justEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Linear size blend. With normal 14 and selected 18, an enterPercent of 0.25 gives 14 + 1
        // = 15.
        float tmp  = (mSelectedTextSize - mNormalTextSize) * enterPercent;
        setTextSize(mNormalTextSize + tmp);

        // The offset moves from -9dp at 0 to -6dp at 1, so the selected title sits 3dp lower.
        setTranslationY(-(PADDING_9 - (enterPercent * (PADDING_9 - PADDING_6))));
    }

    private void justLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        float tmp = (mSelectedTextSize - mNormalTextSize) * leavePercent;
        setTextSize(mSelectedTextSize - tmp);

        // This is the reverse path, from -6dp back up to -9dp as the title leaves.
        setTranslationY(-(PADDING_6 + (leavePercent * (PADDING_9 - PADDING_6))));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Bold is applied all at once on selection rather than blended with the scroll.
        setBlod(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBlod(false);
    }
}
