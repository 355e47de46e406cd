/*
 * Runs the adoption home screen: a collapsing header with a city picker, a banner carousel, and a
 * pager of pet list fragments under one pull-to-refresh layout. On mount it finds the views, sets
 * up refresh and asks the view model for banner and tab data. The LiveData observers then build
 * the banner and one list fragment per tab, apply the stored city and start the location lookup.
 * The current city is kept in AdoptShareprences and reaches the list fragments as a one-element
 * area code list, whether it comes from the city picker, the device location or storage. Filter
 * and city changes are usually followed by autoRefresh, and the list fragments report back when
 * loading ends so the spinner stops.
 */
package com.zenvinia.pet.adoptBusiness.page.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.CityStorage;
import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity;
import com.zenvinia.pet.adoptBusiness.page.home.activitys.CitySelectActivity;
import com.zenvinia.pet.adoptBusiness.page.home.activitys.FilterAdoptPetActivity;
import com.zenvinia.pet.adoptBusiness.page.home.model.AdoptHomeViewModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.HomeBannerModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.NavHeaderModel;
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptBannerHolderCreator;
import com.zenvinia.pet.adoptBusiness.ui.widget.AdoptHomeHeaderView;
import com.zenvinia.pet.adoptBusiness.ui.widget.AdoptHomeTabView;
import com.zenvinia.pet.adoptBusiness.utils.AdoptShareprences;
import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.location.LocationLbsManager;
import com.zenvinia.pet.common.location.OnezLocation;
import com.zenvinia.pet.common.ui.BaseActivity;
import com.zenvinia.pet.common.ui.OnezFragment;
import com.zenvinia.pet.common.ui.adapter.OzFragmentPageAdapter;
import com.zenvinia.pet.common.utils.PermissionUtil;
import com.zenvinia.pet.common.utils.ShowUtils;
import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.common.widget.dialog.SafeDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the location callback, so the LocationLbsManager created with this fragment as
 * listener delivers its fixes to onLocation.
 */
public class AdoptHomeFragment extends OnezFragment<AdoptHomeViewModel> implements LocationLbsManager.OnLocationResultListenter {

    /**
     * Request code shared by the permission check in startLocation and by
     * onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static final int REQUEST_PERMISSION = 1100;
    //顶部header透明状态
    private static final String TAG_HEADER_STATUS_NROMAL = "0";
    //顶部header着色状态
    private static final String TAG_HEADER_STATUS_WHITE = "1";

    /**
     * The arguments bundle is empty; nothing is read back from it in this class.
     */
    public static AdoptHomeFragment newInstance() {
        Bundle args = new Bundle();
        AdoptHomeFragment fragment = new AdoptHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //顶部tagVIew
    private AdoptHomeHeaderView mAdoptHomeHeaderView;
    //tab
    private AdoptHomeTabView mAdoptHomeTabView;
    //刷新
    private SmartRefreshLayout mHomeRefreshLayout;
    /**
     * Stays null until setBannerView first inflates the banner stub, and stays null if the stub
     * yields no view.
     */
    private BannerViewPager mBannerViewPager;
    //标签滑动容器
    private AppBarLayout mAppBarLayout;
    //背景图
    private ImageView mBgImageView;
    //indicator
    private IndicatorView mIndicatorView;
    //viewpager
    private ViewPager mViewPager;
    //fragmentlist
    private List<Fragment> fragmentList = new ArrayList<>();
    //banner集合
    private List<HomeBannerModel> bannerModels = new ArrayList<>();
    //pagerAdapter
    private OzFragmentPageAdapter mOzFragmentPageAdapter;
    //布局参数
    private FrameLayout.LayoutParams mBgLayoutParams;
    //跟随滑动的最大值
    private final static int TAG_HEADER_MAX_SLIDE = -150;
    //发现位置定位
    private LocationLbsManager mLocationLbsManager;

    @Override
    protected Class<AdoptHomeViewModel> bindViewModel() {
        return AdoptHomeViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adopt;
    }

    /**
     * Order matters: the views and the refresh layout are set before the requests go out, so the
     * observers fed by onFetchDataSource find the tab view and the refresh layout already
     * assigned.
     */
    @Override
    protected void onMounted() {
        super.onMounted();
        initView();
        initRefreshLayout();
        onFetchDataSource();
    }

    /**
     * Stops location updates together with the view; the manager is only created in startLocation,
     * so it can still be null here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLocationLbsManager != null) {
            mLocationLbsManager.onStop();
        }
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        //首页Bannder
        mViewModel.getHomeBannerLiveData().observe(this, new Observer<List<HomeBannerModel>>() {
            @Override
            public void onChanged(List<HomeBannerModel> homeBannerModels) {
                setBannerView(homeBannerModels);
            }
        });
        //首页列表header
        mViewModel.getHomeNavHeaderLiveData().observe(this, new Observer<List<NavHeaderModel>>() {
            @Override
            public void onChanged(List<NavHeaderModel> homeNavHeaderList) {
                // Builds one AdoptListFragment per tab entry from that entry's sortType and
                // appends it to fragmentList, the same list that the pager adapter and the refresh
                // and result loops read.
                for (int i = 0; i < homeNavHeaderList.size(); i++) {
                    AdoptListFragment adoptListFragment = AdoptListFragment.newInstance(homeNavHeaderList.get(i).sortType);
                    // When any list fragment finishes loading, it stops the shared pull-to-refresh
                    // spinner.
                    adoptListFragment.setOnRefreshListenter(new AdoptListFragment.IOnRefreshListenter() {
                        @Override
                        public void onRefreshFinish() {
                            if (mHomeRefreshLayout != null) {
                                mHomeRefreshLayout.finishRefresh();
                            }
                        }
                    });
                    fragmentList.add(adoptListFragment);
                }
                mAdoptHomeTabView.setTabTitle(homeNavHeaderList);
                // This must run before the post below, because that post reads mViewPager, which
                // is only assigned here on the first emission.
                initListViewpager();
                // Posted to the pager's queue rather than run at once, so it happens after the
                // adapter is attached; the city loops only reach fragments that are already added.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // justOnLocation stores a name or code only when it is non-empty, so
                        // unless this new object has one set, it just applies the city already
                        // stored and starts a refresh before the device location is sought.
                        justOnLocation(new OnezLocation());
                        startLocation();
                    }
                });
            }
        });
    }

    /**
     * Wires the header, tab bar and buttons; initRefreshLayout and the observers rely on these
     * fields being set first.
     */
    private void initView() {
        mBgImageView = findViewById(R.id.adopt_home_bg);
        mAdoptHomeTabView = findViewById(R.id.tab_adopt_home);
        mAppBarLayout = findViewById(R.id.home_appbar_layout);
        mAdoptHomeHeaderView = findViewById(R.id.adopt_home_search_layout);
        findViewById(R.id.tab_adopt_screening).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartFilterAdopt();
            }
        });
        mAdoptHomeHeaderView.setCityClickListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转城市选择
                CitySelectActivity.start(AdoptHomeFragment.this);
            }
        });
        // The view tag records the header state, so the background is only changed when the offset
        // crosses the threshold and not on every scroll callback.
        mAdoptHomeHeaderView.setTag(TAG_HEADER_STATUS_NROMAL);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. Example: an offset of -200 is below -150 while the state is
                // "0", so the header turns accent coloured; scrolling back to -100 takes the else
                // branch and makes it transparent again.
                if (verticalOffset < TAG_HEADER_MAX_SLIDE && TAG_HEADER_STATUS_NROMAL.equals(mAdoptHomeHeaderView.getTag())) {
                    mAdoptHomeHeaderView.setTag(TAG_HEADER_STATUS_WHITE);
                    mAdoptHomeHeaderView.setBackgroundResource(R.color.colorAccent);
                } else if (verticalOffset >= TAG_HEADER_MAX_SLIDE && TAG_HEADER_STATUS_WHITE.equals(mAdoptHomeHeaderView.getTag())) {
                    mAdoptHomeHeaderView.setTag(TAG_HEADER_STATUS_NROMAL);
                    mAdoptHomeHeaderView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Runs on every offset change, whatever the header state.
                onOffsetChangedToBgImage(verticalOffset);
            }
        });

        findViewById(R.id.flBookOne).setOnClickListener(v->{
            ShowUtils.toast(getContext(),"敬请期待");
        });
        findViewById(R.id.flBookTwo).setOnClickListener(v->{
            ShowUtils.toast(getContext(),"敬请期待");
        });
    }

    /**
     * Moves the background image with the app bar by setting its top margin to a base value plus
     * verticalOffset. The params and the base are created on the first call: height 350dp, and a
     * base of -200dp kept in the image's tag. Example at 2 px per dp: base -400, offset -100, top
     * margin -500 px, so the image slides up as the bar collapses.
     */
    private void onOffsetChangedToBgImage(int verticalOffset) {
        if (mBgLayoutParams == null) {
            mBgLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dipToPx(350));
            mBgImageView.setTag(-ViewUtils.dipToPx(200));
        }
        // The tag was set to a boxed int above, so this cast unboxes it; the same params object is
        // updated on every call.
        mBgLayoutParams.topMargin = (int) mBgImageView.getTag() + verticalOffset;
        mBgImageView.setLayoutParams(mBgLayoutParams);
    }

    /**
     * Pull-to-refresh only, since load-more is turned off; the spinner keeps running until some
     * list fragment calls onRefreshFinish.
     */
    private void initRefreshLayout() {
        mHomeRefreshLayout = findViewById(R.id.refresh_adopt_home_layout);
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(ContextCompat.getColor(getContext(), R.color.white));
        mHomeRefreshLayout.setHeaderInsetStart(20);
        mHomeRefreshLayout.setRefreshHeader(classicsHeader);
        mHomeRefreshLayout.setEnableLoadMore(false);
        mHomeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only fragments that are already attached are asked to reload; the others are
                // skipped.
                for (Fragment f : fragmentList) {
                    if (f instanceof AdoptListFragment && f.isAdded()){
                        ((AdoptListFragment) f).onRefresh();
                    }
                }
            }
        });
    }

    /**
     * The banner lives in a view stub that is inflated and configured on the first emission only;
     * later emissions just call create with the new data. If the stub yields no view, the banner
     * stays null and only the model copy below is updated.
     */
    private void setBannerView(List<HomeBannerModel> homeBannerModels) {
        if (mBannerViewPager == null) {
            View bannerView = findStubView(R.id.vs_stub_home_banner);
            if (bannerView != null) {
                mBannerViewPager = bannerView.findViewById(R.id.adopt_home_banner);
                mIndicatorView = bannerView.findViewById(R.id.adopt_home_indicator_view);
                mBannerViewPager.setCanLoop(true);
                mBannerViewPager.setIndicatorSlideMode(0).setIndicatorView(mIndicatorView);
                mBannerViewPager.setIndicatorStyle(4);
                mBannerViewPager.setIndicatorMargin(0, 0, 0, 0);
                mBannerViewPager.setIndicatorHeight(ViewUtils.dipToPx(3.5f));
                mBannerViewPager.setIndicatorWidth(ViewUtils.dipToPx(3.5f), ViewUtils.dipToPx(16.2f));
                mBannerViewPager.setIndicatorColor(
                        ContextCompat.getColor(getContext(), R.color.color_CCCCCC),
                        ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
                mBannerViewPager.setPageMargin(ViewUtils.dipToPx(13));
                mBannerViewPager.setRevealWidth(ViewUtils.dipToPx(13));
                mBannerViewPager.setPageStyle(8);
                mBannerViewPager.setHolderCreator(new AdoptBannerHolderCreator());
                // The click handler looks up bannerModels by position, so that copy has to match
                // the data passed to create.
                mBannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        //banner点击事件
                        HomeBannerModel homeBannerModel = bannerModels.get(position);
                        ActionParser.parse(getContext(), homeBannerModel.action);
                    }
                });
            }
        }
        if (mBannerViewPager != null) mBannerViewPager.create(homeBannerModels);
        // Copied into the field's own list rather than kept by reference, so the click handler
        // reads this data even if the caller's list changes later.
        bannerModels.clear();
        bannerModels.addAll(homeBannerModels);
    }

    /**
     * Builds the pager once, using a null mViewPager as the guard. The adapter holds fragmentList
     * itself, and the offscreen limit equals the page count, so every page is kept and the refresh
     * and result loops can reach each tab.
     */
    private void initListViewpager() {
        if (mViewPager == null) {
            //初始化viewpager
            mViewPager = findViewById(R.id.viewpager_adopt_home);
            mAdoptHomeTabView.bindViewPager(mViewPager);
            mOzFragmentPageAdapter = new OzFragmentPageAdapter(getFragmentManager(), fragmentList);
            mViewPager.setAdapter(mOzFragmentPageAdapter);
            mViewPager.post(() ->
                    mViewPager.setOffscreenPageLimit(mOzFragmentPageAdapter.getCount())
            );
        }
    }

    /**
     * Both results come back through the LiveData observers in bindLiveData; nothing is returned
     * here.
     */
    private void onFetchDataSource() {
        mViewModel.onRequestHomeBanner();
        mViewModel.onRequestHomeNavHeader();
    }

    public void onStartFilterAdopt() {
        FilterAdoptPetActivity.start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code KEY_RESULT carry a KEY_RESULT_LIST. A missing or empty list changes
        // nothing; otherwise every added list fragment receives the list and a refresh is
        // triggered.
        if (resultCode == Activity.RESULT_OK && requestCode == FilterAdoptPetActivity.KEY_RESULT) {
            if (data == null || !data.hasExtra(FilterAdoptPetActivity.KEY_RESULT_LIST)) return;
            ArrayList infoArrayList = data.getParcelableArrayListExtra(FilterAdoptPetActivity.KEY_RESULT_LIST);
            if (infoArrayList == null || infoArrayList.isEmpty()) return;
            for (Fragment f : fragmentList) {
                if (f instanceof AdoptListFragment && f.isAdded()){
                    ((AdoptListFragment) f).setInfoListList(infoArrayList);
                }
            }
            // Depends on initRefreshLayout having run; the refresh makes each list reload with the
            // new filter list.
            mHomeRefreshLayout.autoRefresh();
        }
        // Results with request code KEY_REQUEST_CODE must carry cityCode. The name and code are stored even if
        // null, but the header and the fragments are only updated with non-null values.
        if (resultCode == Activity.RESULT_OK && requestCode == CitySelectActivity.KEY_REQUEST_CODE) {
            if (data == null || !data.hasExtra(CitySelectActivity.KEY_CITY_CODE)) return;
            String cityCodeResult = data.getStringExtra(CitySelectActivity.KEY_CITY_CODE);
            String cityNameResult = data.getStringExtra(CitySelectActivity.KEY_CITY_NAME);
            AdoptShareprences.putHomeCityName(cityNameResult);
            AdoptShareprences.putHomeCityCode(cityCodeResult);
            if (cityNameResult != null) mAdoptHomeHeaderView.renderCityName(cityNameResult);
            if (cityCodeResult != null) {
                // A one-element list, the same form that onLoadCacheCityData builds from the
                // stored code.
                List<String> areaCodeList = new ArrayList<>();
                areaCodeList.add(cityCodeResult);
                for (Fragment f : fragmentList) {
                    if (f instanceof AdoptListFragment && f.isAdded()){
                        ((AdoptListFragment) f).setAreaCodeList(areaCodeList);
                    }
                }
                mHomeRefreshLayout.autoRefresh();
            }
            // Stamped with the current time in milliseconds; addRecentlyCity saves it off the main
            // thread.
            RecentlyCity cache = new RecentlyCity(cityCodeResult, cityNameResult, System.currentTimeMillis());
            addRecentlyCity(cache);
        }
    }

    /**
     * 添加最近访问城市名缓存
     *
     * @param recentlyCity
     */
    private void addRecentlyCity(RecentlyCity recentlyCity) {
        // Runs the storage write through RxThread's background transformer; the city is passed in
        // as the action argument and cast back inside the callback.
        RxThread.action(RxThread.backgroundTransformer, new RxThread.IRxActionCallback() {
            @Override
            public boolean onAction(Object action) {
                CityStorage.Companion.getStorage().addRecentlyCity((RecentlyCity) action);
                return false;
            }
        }, recentlyCity);
    }

    /**
     * Returns early when the location permission check fails. The request code REQUEST_PERMISSION
     * ties this check to onRequestPermissionsResult, which calls back here. The null check means
     * repeated calls create at most one manager, and onCreate has to come before start.
     */
    private void startLocation() {
        if (!PermissionUtil.checkPermissionInFragment(this, REQUEST_PERMISSION,
                PermissionUtil.PermissionEnum.ACCESS_COARSE_LOCATION,
                PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION
        ))
            return;
        if (mLocationLbsManager != null) return;
        mLocationLbsManager = new LocationLbsManager(this);
        mLocationLbsManager.onCreate();
        mLocationLbsManager.start();
    }

    /**
     * Kept so that further location fixes are ignored while the switch prompt is still on screen.
     */
    private SafeDialog localtionSafeDialog;

    @Override
    public void onLocation(OnezLocation userLocation) {
        if (localtionSafeDialog != null && localtionSafeDialog.isShowing()) {
            return;
        }
        // The platform geocoder gives no area code: it is taken from the stored city list, by name.
        if (TextUtils.isEmpty(userLocation.adCode) && !TextUtils.isEmpty(userLocation.cityName)) {
            City city = CityStorage.Companion.getStorage().getCityByName(userLocation.cityName);
            if (city != null) userLocation.adCode = city.getCityCode();
        }
        // The user is only prompted when the located city has a name and a code and differs from
        // the stored home city. The switch happens only if the user confirms the dialog.
        if (!TextUtils.isEmpty(userLocation.cityName) && !TextUtils.isEmpty(userLocation.adCode)
                && !AdoptShareprences.getHomeCityName().equals(userLocation.cityName)) {
            // The host activity must be a BaseActivity, or this cast throws; the Runnable hands
            // this location to justOnLocation.
            localtionSafeDialog = ((BaseActivity) getActivity()).showPosiNaviDialog(getString(R.string.app_name), String.format("定位到%s,是否切换城市?", userLocation.cityName), new Runnable() {
                @Override
                public void run() {
                    justOnLocation(userLocation);
                }
            });
        }
    }

    /**
     * Stores only the non-empty parts of the location, then pushes the stored city to the header
     * and the lists and starts a refresh. Example: a location with a name but an empty code
     * updates the stored name and keeps the code that was stored before.
     */
    private void justOnLocation(OnezLocation userLocation) {
        if (!TextUtils.isEmpty(userLocation.cityName)) AdoptShareprences.putHomeCityName(userLocation.cityName);
        if (!TextUtils.isEmpty(userLocation.adCode)) AdoptShareprences.putHomeCityCode(userLocation.adCode);
        onLoadCacheCityData();
        // Needs mHomeRefreshLayout, so initRefreshLayout must have run first.
        mHomeRefreshLayout.autoRefresh();
    }

    /**
     * 加载缓存的地址
     */
    private void onLoadCacheCityData() {
        // Reads whatever justOnLocation or the city picker stored; an empty code leaves the
        // fragments' area codes unchanged.
        String cityName = AdoptShareprences.getHomeCityName();
        String cityCode = AdoptShareprences.getHomeCityCode();
        if (!TextUtils.isEmpty(cityName)) mAdoptHomeHeaderView.renderCityName(cityName);
        if (!TextUtils.isEmpty(cityCode)) {
            List<String> areaCodeList = new ArrayList<>();
            areaCodeList.add(cityCode);
            for (Fragment f : fragmentList) {
                if (f instanceof AdoptListFragment && f.isAdded()){
                    ((AdoptListFragment) f).setAreaCodeList(areaCodeList);
                }
            }
        }
        mAdoptHomeHeaderView.renderCityName(cityName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. If it was denied, the lists refresh with the
        // stored city instead of waiting for a location. If it was granted, or the result array is
        // empty, startLocation runs again and repeats its own check.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0
                    && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                if (mHomeRefreshLayout != null) {
                    mHomeRefreshLayout.autoRefresh();
                }
                return;
            }
            startLocation();
        }
    }
}
