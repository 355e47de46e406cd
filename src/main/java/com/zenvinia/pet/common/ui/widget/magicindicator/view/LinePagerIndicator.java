/*
 * Draws nothing until bindTitleContainer has given it the title row; after that each
 * onPageScrolled stores the position and offset and invalidates, and onDraw reads the bounds of
 * the current and next titles to place the line. The two edges move separately by the two
 * interpolators, and the color is blended between the colors of those two titles. onPageSelected
 * and onPageScrollStateChanged leave it unchanged, so the line follows scroll callbacks alone.
 */
package com.zenvinia.pet.common.ui.widget.magicindicator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerIndicator;
import com.zenvinia.pet.common.ui.widget.magicindicator.utils.ArgbEvaluatorHolder;
import com.zenvinia.pet.common.ui.widget.magicindicator.utils.DisplayUtil;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded line at the bottom (raised by the y offset) that slides between titles: its left edge
 * moves by the start interpolator and its right edge by the end one, so it stretches on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line is lineWidth long, centred on the title view. */
    public static final int MODE_EXACTLY = 2;

    /**
     * Any value other than MODE_EXACTLY behaves as MODE_MATCH_EDGE.
     */
    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    /**
     * Null or empty keeps the paint's current color; otherwise titles take the colors in turn.
     */
    private List<Integer> mColors;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private ViewGroup mTitleContainer;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = DisplayUtil.dip2px(context, 3);
        mLineWidth = DisplayUtil.dip2px(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        if (count == 0) return;
        // Clamps a stale position after the row shrank: with 3 titles, position 5 draws on title
        // 2, and next stays 2.
        int position = Math.min(mPosition, count - 1);
        int next = Math.min(position + 1, count - 1);
        View current = mTitleContainer.getChildAt(position);
        View target = mTitleContainer.getChildAt(next);
        float left = lineLeft(current);
        float right = lineRight(current);
        // Example, MATCH_EDGE: current spans 0..100, next 100..220, and offset 0.5 with linear
        // interpolators gives 50..160; an interpolator that lags on one edge stretches the line.
        left += (lineLeft(target) - left) * mStartInterpolator.getInterpolation(mPositionOffset);
        right += (lineRight(target) - right) * mEndInterpolator.getInterpolation(mPositionOffset);
        if (mColors != null && !mColors.isEmpty()) {
            int size = mColors.size();
            // Colors repeat by index: with 2 colors, title 3 uses color 1.
            mPaint.setColor(ArgbEvaluatorHolder.eval(mPositionOffset, mColors.get(position % size), mColors.get(next % size)));
        }
        // The y offset raises the line from this view's bottom edge.
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(View title) {
        // Example, EXACTLY: a title at left 100, 80 wide, with line width 10 gives 135..145.
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float lineRight(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2 : title.getRight();
    }

    @Override
    public void bindTitleContainer(ViewGroup titleContainer) {
        this.mTitleContainer = titleContainer;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        // Invalidates on every scroll step so the line redraws at the new offset.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The setters only store values; the line changes at its next draw.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.mEndInterpolator = endInterpolator;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.mColors = Arrays.asList(colors);
    }
}
