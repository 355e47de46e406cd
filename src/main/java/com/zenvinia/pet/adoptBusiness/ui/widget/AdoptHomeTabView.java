/*
 * Tab strip for the adopt home page that keeps a list of NavHeaderModel titles and renders them
 * through a CommonNavigator adapter inside a MagicIndicator, with a bold title view per tab and a
 * short rounded line indicator. bindViewPager registers this view as the pager's page-change
 * listener. Scroll, selection and state events are then forwarded to the indicator, and selections
 * also go to an optional OnTabChangeListenter. Tapping a title moves the pager to that index. The
 * pager and the tab listener are held only through weak references. Titles can be replaced or
 * appended at any time, and each change refreshes the adapter so the strip is rebuilt.
 */
package com.zenvinia.pet.adoptBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.NavHeaderModel;
import com.zenvinia.pet.common.ui.widget.magicindicator.CommonNavigatorAdapter;
import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerIndicator;
import com.zenvinia.pet.common.ui.widget.magicindicator.lisenter.IPagerTitleView;
import com.zenvinia.pet.common.ui.widget.magicindicator.utils.DisplayUtil;
import com.zenvinia.pet.common.ui.widget.magicindicator.view.ColorFlipPagerTitleView;
import com.zenvinia.pet.common.ui.widget.magicindicator.view.CommonNavigator;
import com.zenvinia.pet.common.ui.widget.magicindicator.view.LinePagerIndicator;
import com.zenvinia.pet.common.ui.widget.magicindicator.view.MagicIndicator;
import com.zenvinia.apptool.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdoptHomeTabView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Selected and normal sizes are equal, so a tab's text size stays the same when it is selected
     * and only its color changes.
     */
    private final static float TEXT_SIZE_SELECTED = 14;
    private final static float TEXT_SIZE_NORMAL = 14;

    private MagicIndicator magicIndicator;
    /**
     * Weak, so this view does not stop the pager from being collected; getViewPager returns null
     * once it is gone.
     */
    private WeakReference<ViewPager> mHostViewPager;

    /**
     * The adapter reads this same list instance, which is why setTabTitle refills it in place
     * instead of replacing it.
     */
    private List<NavHeaderModel> mDataList = new ArrayList<>();

    private CommonNavigator commonNavigator;

    private CommonNavigatorAdapter mCommonNavigatorAdapter;

    /**
     * Held weakly, so the caller must keep its own strong reference or selection callbacks quietly
     * stop once the listener is collected.
     */
    private WeakReference<OnTabChangeListenter> mOnTabChangeListenter;

    public AdoptHomeTabView(Context context) {
        // Passes null attrs, so initView runs exactly once on either construction path.
        this(context, null);
    }

    public AdoptHomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_adopt_home_tab, this);
        magicIndicator = (MagicIndicator)findViewById(R.id.indicator_live_home);

        initMagicIndicator();
    }

    public void setOnTabChangeListenter(OnTabChangeListenter onTabChangeListenter) {
        this.mOnTabChangeListenter = new WeakReference<>(onTabChangeListenter);
    }

    /**
     * The first call creates the navigator and adapter and attaches them to magicIndicator, which
     * must already be found; any later call only refreshes the adapter.
     */
    private void initMagicIndicator() {
        if (commonNavigator == null) {
            commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setScrollPivotX(0.65f);
            mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    NavHeaderModel model = mDataList.get(index);

                    ColorFlipPagerTitleView colorTransitionPagerTitleView = new ColorFlipPagerTitleView(context);
                    colorTransitionPagerTitleView.setText(model.title);
                    colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_808080));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_333333));
                    colorTransitionPagerTitleView.setmSelectedTextSize(TEXT_SIZE_SELECTED);
                    colorTransitionPagerTitleView.setmNormalTextSize(TEXT_SIZE_NORMAL);

                    colorTransitionPagerTitleView.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 6));
                    colorTransitionPagerTitleView.setBlod(true);
                    colorTransitionPagerTitleView.setPadding(DisplayUtil.dip2px(context, 15), 0, DisplayUtil.dip2px(context, 12), 0);
                    // Each title captures its own final index. A tap does nothing if no pager is
                    // bound or the pager has been collected.
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getViewPager() != null) {
                                getViewPager().setCurrentItem(index);
                            }
                        }
                    });

                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(DisplayUtil.dip2px(context, 2.5F));
                    indicator.setLineWidth(DisplayUtil.dip2px(context, 10));
                    indicator.setRoundRadius(DisplayUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setYOffset(ViewUtils.dipToPx(10));
                    // A single color, so the line looks the same under every tab.
                    indicator.setColors(getResources().getColor(R.color.color_FF6666));
                    return indicator;
                }
            };
            commonNavigator.setAdapter(mCommonNavigatorAdapter);

            magicIndicator.setNavigator(commonNavigator);
        } else {
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    public void bindViewPager(ViewPager pager) {
        // A null pager is ignored and leaves any earlier binding in place.
        if (pager != null) {
            mHostViewPager = new WeakReference<>(pager);
            if (getViewPager() != null) {
                getViewPager().addOnPageChangeListener(this);
            }
        }
    }

    /**
     * Returns null both when no pager was ever bound and when the bound pager has been collected.
     */
    private ViewPager getViewPager() {
        if (mHostViewPager != null && mHostViewPager.get() != null) {
            return mHostViewPager.get();
        }
        return null;
    }

    /**
     * Appends to the end of the list without checking for duplicates; a null model is ignored.
     */
    public void addTabTitle(NavHeaderModel navigationModel) {
        if (navigationModel == null) {
            return;
        }

        mDataList.add(navigationModel);
        if (mCommonNavigatorAdapter != null) {
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current titles as they are, while an empty list removes every tab.
     */
    public void setTabTitle(List<NavHeaderModel> dataList) {
        if (dataList == null) {
            return;
        }

        // Copies the entries, so later changes to dataList do not affect the tabs until
        // setTabTitle is called again.
        mDataList.clear();
        mDataList.addAll(dataList);
        if (mCommonNavigatorAdapter != null) {
            mCommonNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (magicIndicator != null) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (magicIndicator != null) {
            magicIndicator.onPageSelected(position);
        }

        // Only selections reach this listener, not scrolls, and a collected listener is skipped.
        if (mOnTabChangeListenter != null && mOnTabChangeListenter.get() != null) {
            mOnTabChangeListenter.get().onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (magicIndicator != null) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Receives the index of the page the bound pager has just selected.
     */
    public interface OnTabChangeListenter {
        void onTabSelected(int position);
    }
}
