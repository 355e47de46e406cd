/*
 * Shows a pager tab title whose text color switches in one step at a threshold fraction of the
 * scroll and whose text size grows with that fraction, clamped so it never drops below the normal
 * size. Each onEnter or onLeave call sets the color first, then the size through justEnter or
 * justLeave. The colors and sizes are inherited fields, so they must be set on the parent before
 * scrolling starts.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;
import android.util.Log;

/**
 * 带颜色切换效果的 IPagerTitleView 实现类
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Fraction at which the color flips. With the default 0.5, an entering title turns to the
     * selected color once enterPercent reaches 0.5, and a leaving title turns to the normal color
     * at the same point.
     */
    private float mChangePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Uses >=, so a fraction exactly equal to the threshold already counts as flipped.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
        justLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
        justEnter(index, totalCount, enterPercent, leftToRight);
    }

    private void justEnter(int index, int totalCount, float enterPercent, boolean leftToRight){
        // Snaps fractions above 0.9 to 1 so the title reaches the full selected size before the
        // scroll ends. With selected 18 and normal 14: 0.5 gives 9, clamped to 14; 0.8 gives 14.4;
        // 0.95 gives 18.
        if (enterPercent > 0.9f ){
            enterPercent = 1;
        }
        float tmp = mSelectedTextSize * enterPercent;
        if (tmp < mNormalTextSize) {
            tmp = mNormalTextSize;
        }
        setTextSize(tmp);
    }

    private void justLeave(int index, int totalCount, float leavePercent, boolean leftToRight){
        // Mirrors justEnter but without snapping. With selected 18 and normal 14: 0.2 gives 14.4,
        // and 0.5 gives 9, clamped to 14.
        float tmp = mSelectedTextSize * (1 - leavePercent);
        if (tmp < mNormalTextSize) {
            tmp = mNormalTextSize;
        }
        setTextSize(tmp);
    }

    private void setChangeSize(boolean isLeave, float targSize, float percent){
        float tmp = 0;
        float doublePercent = percent * 2;
        if (isLeave){
            tmp = (1 - doublePercent) * targSize;
            if (tmp > mSelectedTextSize || tmp == 0) {
                tmp = mSelectedTextSize;
            }
            if (tmp < mNormalTextSize) {
                tmp = mNormalTextSize;
            }
            if (1 - doublePercent < 0.5) {
                if (doublePercent < 0.15f) {
                    tmp = targSize;
                }
                setTextSize(tmp);
            }
            Log.d("setChangeSize", "siven onLeave " + tmp + "percent " + doublePercent + "targSize " + targSize);
        } else {
            tmp = doublePercent * targSize;
            if (tmp < mNormalTextSize || tmp == 0) {
                tmp = mNormalTextSize;
            }
            if (doublePercent > 0.5) {
                if (doublePercent >= 0.85f){
                    tmp = targSize;
                }
                setTextSize(tmp);
            }
            Log.d("setChangeSize", "siven onEnter " + tmp + "percent " + doublePercent + "targSize " + targSize);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    /**
     * Not validated; the new threshold applies from the next onEnter or onLeave call.
     */
    public void setChangePercent(float mChangePercent) {
        this.mChangePercent = mChangePercent;
    }
}
