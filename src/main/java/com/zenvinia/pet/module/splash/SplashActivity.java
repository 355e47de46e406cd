/*
 * Shows a swipeable first-run guide. onCreate marks the first start in AppShareprences and builds
 * three pages: two SplashFragment pages with image, title and description, then a
 * SplashAlphaFragment. It attaches these pages to a ViewPager. Page selection drives
 * onDisplayGuideView, which highlights one of two indicator views on the first two pages and
 * finishes the activity once the last page is selected. finish is overridden so that leaving the
 * guide plays no transition animation.
 */
package com.zenvinia.pet.module.splash;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvinia.pet.R;
import com.zenvinia.pet.common.utils.StatusBarUtil;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.tools.AppShareprences;
import com.zenvinia.pet.ui.adapter.HomeViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private View mOneGuideView;
    private View mTwoGuideView;

    /**
     * Returns the inverse of the stored first-start flag, which onCreate sets to true.
     */
    public static boolean isFrist() {
        return !AppShareprences.getFristStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setStateBarTextColor(this, true);
        getWindow().setNavigationBarColor(Color.WHITE);
        super.onCreate(savedInstanceState);
        // The flag is written as soon as the guide opens, so leaving before the last page still
        // counts as having opened it.
        AppShareprences.updateFristStart(true);
        setContentView(R.layout.activity_splash);
        viewPager = findViewById(R.id.viewpager);
        mOneGuideView = findViewById(R.id.v_guid_one_view);
        mTwoGuideView = findViewById(R.id.v_guid_two_view);
        SplashFragment firstFragment = new SplashFragment();
        firstFragment.setResImg(R.drawable.home_guide_one);
        firstFragment.setTitle("实名认证");
        firstFragment.setDesc("帮助小可爱找到真正的家人");
        // Page order follows insertion order in fragments. Indexes 0 and 1 are the image pages,
        // and index 2 is the closing page that onDisplayGuideView treats as an exit.
        fragments.add(firstFragment);
        SplashFragment secondFragment = new SplashFragment();
        secondFragment.setResImg(R.drawable.home_guide_two);
        secondFragment.setTitle("IM沟通");
        secondFragment.setDesc("防止泄露个人信息");
        fragments.add(secondFragment);
        SplashAlphaFragment splashAlphaFragment = new SplashAlphaFragment();
        fragments.add(splashAlphaFragment);
        HomeViewPageAdapter fragmentPagerAdapter = new HomeViewPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count (3) keeps every page's fragment attached, so the
        // setter-configured SplashFragments are not torn down and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                onDisplayGuideView(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    public void finish() {
        super.finish();
        // Called after super.finish so that both the enter and exit transitions are replaced by
        // no_anim.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    private void onDisplayGuideView(int pos) {
        // Only positions 0 and 1 have indicator views, and any other position (here page 2) ends
        // the guide. Example: selecting page 1 widens the second view to 16x6 dp with the selected
        // background and shrinks the first to a 6x6 dp unselected dot.
        if (pos < 0 || pos > 1) {
            finish();
        } else {
            if (pos == 0) {
                mOneGuideView.getLayoutParams().width = ViewUtils.dipToPx(16);
                mOneGuideView.getLayoutParams().height = ViewUtils.dipToPx(6);
                mOneGuideView.setBackgroundResource(R.drawable.bg_home_splash_guid_select);
                mTwoGuideView.getLayoutParams().width = ViewUtils.dipToPx(6);
                mTwoGuideView.getLayoutParams().height = ViewUtils.dipToPx(6);
                mTwoGuideView.setBackgroundResource(R.drawable.bg_home_splash_guid_unselect);
            } else {
                mTwoGuideView.getLayoutParams().width = ViewUtils.dipToPx(16);
                mTwoGuideView.getLayoutParams().height = ViewUtils.dipToPx(6);
                mTwoGuideView.setBackgroundResource(R.drawable.bg_home_splash_guid_select);
                mOneGuideView.getLayoutParams().width = ViewUtils.dipToPx(6);
                mOneGuideView.getLayoutParams().height = ViewUtils.dipToPx(6);
                mOneGuideView.setBackgroundResource(R.drawable.bg_home_splash_guid_unselect);
            }

        }
    }

}
