/*
 * Lets the user pick a city and hands it back to the caller as an activity result. On mount it
 * wires the list and the letter side bar, then asks the view model for the full city list and the
 * hot city list. Observers turn those answers into rows in the shared dataSource. Each city
 * becomes a CitySearcModel appended at the end, and the hot cities form one header row at the
 * front once the recent cities are read from storage. Tapping any city writes its code and name
 * into the result and closes the screen.
 */
package com.zenvinia.pet.adoptBusiness.page.home.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.CityStorage;
import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity;
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity;
import com.zenvinia.pet.adoptBusiness.page.home.model.CitySelectViewModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.CitySearcModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.CitySearchHeaderModel;
import com.zenvinia.pet.adoptBusiness.ui.adapter.SearchCityAdapter;
import com.zenvinia.pet.adoptBusiness.ui.widget.WaveSideBarView;
import com.zenvinia.pet.adoptBusiness.utils.AdoptShareprences;
import com.zenvinia.pet.common.model.bean.MultItem;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends OnezBaseActivity<CitySelectViewModel> {

    /**
     * Request code used by both start overloads; callers match it in onActivityResult before
     * reading the KEY_CITY_NAME and KEY_CITY_CODE extras.
     */
    public static final int KEY_REQUEST_CODE = 2000;
    public static final String KEY_CITY_NAME = "cityName";
    public static final String KEY_CITY_CODE = "cityCode";


    /**
     * Launched for a result, so the chosen city comes back to this activity's onActivityResult.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), KEY_REQUEST_CODE);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult rather than to
     * its host activity.
     */
    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CitySelectActivity.class),KEY_REQUEST_CODE);
    }

    private RecyclerView recyclerView;
    private WaveSideBarView mWaveSideBarView;
    private SearchCityAdapter mSearchCityAdapter;

    /**
     * Rows handed to the adapter: a CitySearchHeaderModel at index 0 once hot cities arrive, and
     * CitySearcModel rows after it. Every change to this list is followed by notifyDataSetChanged.
     */
    private List<MultItem> dataSource = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected Class<CitySelectViewModel> bindViewModel() {
        return CitySelectViewModel.class;
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle(getString(R.string.home_city_selected_title)).build(this);
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected void onMounted() {
        super.onMounted();

        recyclerView = findViewById(R.id.ry_list_city_select);
        mWaveSideBarView = findViewById(R.id.wave_side_bar);
        mSearchCityAdapter = new SearchCityAdapter(dataSource);
        recyclerView.setAdapter(mSearchCityAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // An empty index from the side bar is ignored.
                if (!TextUtils.isEmpty(index)) {
                    // Scrolls to the first city entry whose index letter matches. The header model
                    // is not a CitySearcModel, so it is skipped, but it still counts toward the
                    // position.
                    for (int position = 0, length = dataSource.size(); position < length; position++) {
                        MultItem multItem = dataSource.get(position);
                        if (multItem instanceof CitySearcModel) {
                            String key = ((CitySearcModel) multItem).index;
                            if (index.equals(key)) {
                                // With the header at 0 and three cities indexed A at 1 to 3,
                                // choosing B scrolls to 4, the first B row; break stops at that
                                // first match.
                                recyclerView.getLayoutManager().scrollToPosition(position);
                                break;

                            }
                        }
                    }
                }
            }
        });
        // Both requests are fired here, and their results reach the screen only through the
        // LiveData observed in bindLiveData.
        mViewModel.getCityList();
        mViewModel.getHotCityList();
        // A plain city row and a hot city in the header both end in the same result path.
        mSearchCityAdapter.setOnCitySelectListenter(new SearchCityAdapter.OnCitySelectListenter() {
            @Override
            public void onCitySelected(City city) {
                onCityResult(city.getCityCode(),city.getCityName());
            }

            @Override
            public void onHotCitySelected(HotCity city) {
                onCityResult(city.getCityCode(),city.getCityName());
            }
        });
    }

    /**
     * Packs the code and name under the public keys, reports RESULT_OK and closes. Backing out
     * without a pick leaves the default canceled result.
     */
    private void onCityResult(String cityCode,String cityName){
        Intent intent = new Intent();
        intent.putExtra(KEY_CITY_NAME,cityName);
        intent.putExtra(KEY_CITY_CODE,cityCode);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        mViewModel.getCityLiveData().observe(this, new Observer<List<City>>() {
            @Override
            public void onChanged(final List<City> cities) {
                // Each City is wrapped as a CitySearcModel, the row type the side bar scan looks
                // for. The rows are appended after whatever is already in the list, including a
                // header.
                List<CitySearcModel> citySearcModels = new ArrayList<>();
                for (City c : cities) {
                    citySearcModels.add(new CitySearcModel(c));
                }
                dataSource.addAll(citySearcModels);
                mSearchCityAdapter.notifyDataSetChanged();

            }
        });

        mViewModel.getHotCityLiveData().observe(this, new Observer<List<HotCity>>() {
            @Override
            public void onChanged(final List<HotCity> hotCityList) {
                // The current city is rebuilt from the saved home city name and code. It is
                // captured before the storage read, so the header uses the values read when the
                // hot list arrived.
                final City curCity = new City();
                curCity.setCityName(AdoptShareprences.getHomeCityName());
                curCity.setCityCode(AdoptShareprences.getHomeCityCode());
                // The header is added only after the recent cities come back from CityStorage:
                // onAction does the read and onReuslt receives its list.
                RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<RecentlyCity>>() {
                    @Override
                    public List<RecentlyCity> onAction(Object ob) {
                        return CityStorage.Companion.getStorage().getAllRecentlyCity();
                    }

                    @Override
                    public void onReuslt(List<RecentlyCity> recentlyCityList) {
                        // Inserted at index 0, so the header sits above the cities and every city
                        // row shifts down by one. The side bar stays correct because it scans the
                        // live list for positions.
                        dataSource.add(0, new CitySearchHeaderModel(curCity, hotCityList, recentlyCityList));
                        mSearchCityAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }


}
