/*
 * Splits the view's padded height into 26 equal rows, one per letter. The same itemHeight drives
 * both drawing and touch mapping, so the letter drawn in a row is the letter reported for a touch
 * there. mChoose is shared between onTouchEvent, which sets and clears it, and onDraw, which
 * colours the chosen letter. The listener is called only when the finger enters a different valid
 * row. Lifting or cancelling the touch clears the highlight without calling the listener.
 */
package com.zenvinia.pet.adoptBusiness.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar drawn as one column of letters. Touching or sliding over it reports the letter
 * under the finger once per change.
 */
public class WaveSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectColor = Color.parseColor("#FF6A6A");
    /**
     * -1 means no letter is highlighted. A valid touch sets it, and release or cancel resets it.
     */
    private int mChoose = -1;
    private OnSelectIndexItemListener mListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 11sp, converted to pixels for the current display.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content is 24dp wide.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())
                + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the 24dp width unless the parent's spec forces less or sets an exact
        // size. The height takes the size the parent offers.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float itemHeight() {
        // For example, a height of 540 with 10px top and bottom padding gives 520 / 26 = 20px per
        // letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        // x is the horizontal centre of the content area. With CENTER text alignment, each letter
        // is centred on it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This offset centres the glyph vertically in its row. For example, with ascent -10,
        // descent 3 and itemHeight 20, the baseline is 10 - (-7 / 2) = 13.5.
        float baseline = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? mSelectColor : mTextColor);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + itemHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        // For example, with itemHeight 20 and top padding 0, y = 45 gives index 2, which is "C".
        // The cast truncates toward zero, so a y up to one row above the top still gives 0. Before
        // layout, itemHeight is 0 and the index is -1.
        int index = itemHeight <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A repeated index is not reported again, and an index outside 0 to 25 is ignored.
                // Both leave mChoose unchanged.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) mListener.onSelectIndexItem(LETTERS[index]);
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the following move, up and cancel events
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight when the finger leaves. The listener is not told.
                mChoose = -1;
                invalidate();
                return true;
        }
        // Any other action goes to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
