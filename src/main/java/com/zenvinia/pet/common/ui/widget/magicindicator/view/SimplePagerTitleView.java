/*
 * A centred, single-line TextView whose onSelected and onDeselected switch between the stored
 * selected and normal color and size; its enter and leave calls do nothing.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerTitleView;

/**
 * A text title: selected and normal colors and text sizes (sp). Selection applies them at once;
 * subclasses animate onEnter/onLeave.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Colors and sizes start at 0, a transparent color and a zero text size, so set them before
     * the navigator first dispatches selection.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    protected float mSelectedTextSize;
    protected float mNormalTextSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // TextView.setTextSize(float) takes sp.
        setTextSize(mSelectedTextSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(mNormalTextSize);
    }

    /**
     * Empty here, so this class changes only when a page settles.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public void setmSelectedTextSize(float selectedTextSize) {
        this.mSelectedTextSize = selectedTextSize;
    }

    public void setmNormalTextSize(float normalTextSize) {
        this.mNormalTextSize = normalTextSize;
    }

    /**
     * Switches between the bold and normal style of the default typeface.
     */
    public void setBlod(boolean bold) {
        setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
