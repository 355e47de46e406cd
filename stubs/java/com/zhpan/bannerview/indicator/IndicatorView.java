// Stand-in for BannerViewPager's IndicatorView (com.zhpan.bannerview not served): a row of
// rounded marks, the current page's mark drawn with the checked width and color.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one rounded bar per page in a row, with a gap of one normal width between bars. The
 * current page's bar gets the checked width and color. setCurrentPosition only redraws, so the
 * highlight jumps between pages with no sliding.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pageSize;
    private int current;
    private int normalWidth;
    private int checkedWidth;
    private int sliderHeight;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalWidth = checkedWidth = sliderHeight = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setSliderHeight(int height) {
        sliderHeight = height;
        requestLayout();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize == 0 ? 0 : (pageSize - 1) * 2 * normalWidth + checkedWidth;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        for (int i = 0; i < pageSize; i++) {
            int w = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? checkedColor : normalColor);
            rect.set(x, 0, x + w, sliderHeight);
            canvas.drawRoundRect(rect, sliderHeight / 2f, sliderHeight / 2f, paint);
            x += w + normalWidth;
        }
    }
}
