// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): a FrameLayout holding a
// ViewPager whose pages come from the HolderCreator, looping if asked, with its IndicatorView
// following the page. Slide mode, indicator style and page style are accepted, not drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    private static final int LOOP_ROUNDS = 1000;

    private final ViewPager viewPager;
    private List<T> data = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private IndicatorView indicatorView;
    private boolean canLoop;
    private int[] indicatorMargin;
    private int indicatorHeight = -1;
    private int normalWidth = -1;
    private int checkedWidth = -1;
    private int normalColor;
    private int checkedColor;
    private boolean colorSet;
    private int pageMargin;
    private int revealWidth;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null && !data.isEmpty()) {
                    indicatorView.setCurrentPosition(position % data.size());
                }
            }
        });
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        indicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        colorSet = true;
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    public void create(List<T> list) {
        data = new ArrayList<>(list);
        viewPager.setPageMargin(pageMargin);
        if (revealWidth > 0) {
            viewPager.setPadding(revealWidth + pageMargin, 0, revealWidth + pageMargin, 0);
            viewPager.setClipToPadding(false);
        }
        PagerAdapter adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getCount() > data.size() ? data.size() * LOOP_ROUNDS / 2 : 0, false);
        if (indicatorView != null) {
            if (normalWidth >= 0) indicatorView.setSliderWidth(normalWidth, checkedWidth);
            if (indicatorHeight >= 0) indicatorView.setSliderHeight(indicatorHeight);
            if (colorSet) indicatorView.setSliderColor(normalColor, checkedColor);
            if (indicatorMargin != null && indicatorView.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) indicatorView.getLayoutParams()).setMargins(
                        indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
            }
            indicatorView.setPageSize(data.size());
            indicatorView.setCurrentPosition(0);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop && data.size() > 1 ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % data.size();
            VH holder = holderCreator.createViewHolder();
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(view, data.get(real), real, data.size());
            view.setOnClickListener(v -> {
                if (onPageClickListener != null) onPageClickListener.onPageClick(real);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
