/*
 * Drives a city picker list with two kinds of rows: a header with the current city plus grids of
 * recent and hot cities, and indexed city-name rows. Each MultItem's type field picks the row
 * kind. onCreateViewHolder uses it to inflate one of two layouts, and onBindViewHolder uses it to
 * cast the item to CitySearchHeaderModel or CitySearcModel. Clicks from both header grids and the
 * city rows end at one OnCitySelectListenter. The nested grid adapters are created once and kept
 * in fields, and both grids share one item decoration.
 */
package com.zenvinia.pet.adoptBusiness.ui.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity;
import com.zenvinia.pet.adoptBusiness.db.bean.RecentlyCity;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.CitySearcModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.CitySearchHeaderModel;
import com.zenvinia.pet.common.model.bean.MultItem;
import com.zenvinia.pet.common.ui.adapter.BaseListAdapter;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCityAdapter extends RecyclerView.Adapter<SearchCityAdapter.ViewHolder> {

    /**
     * Compared against each MultItem's type field to choose the row layout and how the row is
     * bound.
     */
    public final static int TYPE_HEADER = 1;
    public final static int TYPE_LIST = 2;

    /**
     * The constructor replaces this empty list with the caller's list, held by reference rather
     * than copied. Changes to that list reach the screen only after the usual RecyclerView notify
     * calls.
     */
    private List<MultItem> dataSource = new ArrayList<>();
    /**
     * Built with data on the first header bind that has recent cities and reused afterwards, so
     * one instance serves every header view.
     */
    private RecentlyCityAdapter recentSimpleCityAdapter;
    /**
     * Built on the first header bind that has hot cities. Later binds only swap its data, so the
     * listener it received at creation stays.
     */
    private SimpleCityAdapter hotSimpleCityAdapter;
    /**
     * The decoration holds no fields, so one instance can serve both the recent and the hot grid.
     */
    private SimpleCityItemDecoration mSimpleCityItemDecoration = new SimpleCityItemDecoration();
    /**
     * Read at click time by the recent grid and the city rows. The hot grid's adapter gets a copy
     * of it when that adapter is built.
     */
    private OnCitySelectListenter mOnCitySelectListenter;

    /**
     * Spacing for the small city grids of four columns. Every cell gets 10dp below, and 10dp on
     * the right except at the end of a row: positions 3, 7, 11 and so on.
     */
    class SimpleCityItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This is the cell's index inside its own nested grid, so the right-gap pattern
            // restarts for each grid, not across the outer list.
            int position = parent.getChildLayoutPosition(view);
            // The 10dp gap is converted to pixels each time offsets are requested, so it scales
            // with screen density.
            int offset = ViewUtils.dipToPx(10);
            // For example, positions 0, 1, 2, 4, 5 and 6 get a right gap; 3 and 7 do not.
            if (position % 4 == 3) {
            } else {
                outRect.right = offset;
            }
            outRect.bottom = offset;
        }
    }

    /**
     * This must be called before the header's first bind for hot-city taps to reach the listener.
     * Later calls affect only the recent grid and the city rows.
     */
    public void setOnCitySelectListenter(OnCitySelectListenter onCitySelectListenter) {
        this.mOnCitySelectListenter = onCitySelectListenter;
    }

    public SearchCityAdapter(List<MultItem> dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType read from the item's own type field.
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_city_select_header, parent, false));
        } else if (viewType == TYPE_LIST) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_city_name_item, parent, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each item, so one list can mix header and city items. The
        // previous-row check in binding handles a header placed right before city rows.
        return dataSource.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            // This cast works only when every item with type TYPE_HEADER is a
            // CitySearchHeaderModel; any other class throws ClassCastException.
            CitySearchHeaderModel citySearchHeaderModel = (CitySearchHeaderModel) dataSource.get(position);

            ImageView cityImage = holder.findViewById(R.id.iv_cur_city_img);
            TextView cityName = holder.findViewById(R.id.tv_cur_city_name);
            TextView cityDesc = holder.findViewById(R.id.tv_cur_city_desc);
            TextView recentCityTitle = holder.findViewById(R.id.tv_recent_city_title);
            RecyclerView rvRecentCitys = holder.findViewById(R.id.rv_recent_citys);
            TextView hotCityTitle = holder.findViewById(R.id.tv_hot_city_title);
            RecyclerView rvHotCitys = holder.findViewById(R.id.rv_hot_citys);

            // The tip string is a format pattern, and the current city's name fills its
            // placeholder. curCity must be non-null, because both this line and the next
            // dereference it.
            cityDesc.setText(String.format(cityDesc.getContext().getString(R.string.home_city_selected_tip), citySearchHeaderModel.curCity.getCityName()));
            cityName.setText(citySearchHeaderModel.curCity.getCityName());
            cityImage.setBackgroundResource(R.drawable.bg_city_adopt);

            // A null or empty recent list hides both the title and the grid. The recent adapter
            // keeps its old data until a later bind supplies a non-empty list.
            if (citySearchHeaderModel.recentCity != null && !citySearchHeaderModel.recentCity.isEmpty()) {
                rvRecentCitys.setVisibility(View.VISIBLE);
                recentCityTitle.setVisibility(View.VISIBLE);
                // The inner adapter and listener are built only on the first bind. Later binds
                // give it this header's recentCity list. Each header view gets its grid and
                // decoration once.
                if (recentSimpleCityAdapter == null) {
                    recentSimpleCityAdapter = new RecentlyCityAdapter(citySearchHeaderModel.recentCity);
                    // This listener reads the select listener only when a cell is tapped. It turns
                    // the RecentlyCity into a City built from its code and name.
                    recentSimpleCityAdapter.setOnItemClickListenter(new BaseListAdapter.OnItemClickListenter<RecentlyCity>() {
                        @Override
                        public void onClick(RecentlyCity recentlyCity) {
                            if (mOnCitySelectListenter != null) {
                                mOnCitySelectListenter.onCitySelected(new City(recentlyCity.getCityCode(), recentlyCity.getCityName()));
                            }
                        }
                    });
                } else {
                    recentSimpleCityAdapter.setData(citySearchHeaderModel.recentCity);
                }
                // A null layout manager marks a header view that has not been set up yet. This
                // check stops the decoration from being added again on each rebind, which would
                // stack the offsets.
                if (rvRecentCitys.getLayoutManager() == null) {
                    rvRecentCitys.setLayoutManager(new GridLayoutManager(rvRecentCitys.getContext(), 4));
                    rvRecentCitys.addItemDecoration(mSimpleCityItemDecoration);
                }
                // setAdapter runs on every bind, so a newly inflated header view also receives the
                // shared adapter.
                rvRecentCitys.setAdapter(recentSimpleCityAdapter);
            } else {
                rvRecentCitys.setVisibility(View.GONE);
                recentCityTitle.setVisibility(View.GONE);
            }

            // Same rule as the recent list: a null or empty hot list hides both the title and the
            // grid.
            if (citySearchHeaderModel.hotCity != null && !citySearchHeaderModel.hotCity.isEmpty()) {
                rvHotCitys.setVisibility(View.VISIBLE);
                hotCityTitle.setVisibility(View.VISIBLE);
                // The hot grid gets the select listener held when it is first built.
                // setOnCitySelectListenter must therefore be called before the header is first
                // bound. Later binds give it this header's hotCity list.
                if (hotSimpleCityAdapter == null) {
                    hotSimpleCityAdapter = new SimpleCityAdapter(citySearchHeaderModel.hotCity);
                    hotSimpleCityAdapter.setOnCitySelectListenter(mOnCitySelectListenter);
                } else {
                    hotSimpleCityAdapter.setData(citySearchHeaderModel.hotCity);
                }
                if (rvHotCitys.getLayoutManager() == null) {
                    // Here the decoration is added before the layout manager, the reverse of the
                    // recent grid. Both steps run once per header view.
                    rvHotCitys.addItemDecoration(mSimpleCityItemDecoration);
                    rvHotCitys.setLayoutManager(new GridLayoutManager(rvHotCitys.getContext(), 4));
                }
                rvHotCitys.setAdapter(hotSimpleCityAdapter);
            } else {
                rvHotCitys.setVisibility(View.GONE);
                hotCityTitle.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == TYPE_LIST) {
            TextView cityName = holder.findViewById(R.id.tv_index_city_name);
            TextView cityIndex = holder.findViewById(R.id.tv_index_city_piyin);

            // The cast needs every TYPE_LIST item to be a CitySearcModel. The row's city must be
            // non-null, as its name is read below.
            CitySearcModel citySearcModel = (CitySearcModel) dataSource.get(position);
            CitySearcModel previousModel = null;

            // Only a city row before this one counts. At position 0 or right after the header,
            // previousModel stays null and the letter is shown.
            if (position > 0 && dataSource.get(position - 1) instanceof CitySearcModel) {
                previousModel = (CitySearcModel) dataSource.get(position - 1);
            }

            // The index letter is shown only on the first city of each group
            boolean showIndex = true;
            // For index values A, A, B on three rows in a row, the letter shows on the first and
            // third rows only. When a previous city row exists, this row's index must be non-null,
            // since equals is called on it.
            if (previousModel != null && citySearcModel.index.equals(previousModel.index)) {
                showIndex = false;
            }

            cityIndex.setVisibility(showIndex ? View.VISIBLE : View.GONE);
            // An empty or null index is shown as blank text, while visibility still follows
            // showIndex.
            cityIndex.setText(TextUtils.isEmpty(citySearcModel.index) ? "" : citySearcModel.index);
            cityName.setText(citySearcModel.city.getCityName());
            // Only the name text takes the tap, not the whole row. The listener field is read at
            // tap time.
            cityName.setOnClickListener(v -> {
                if (mOnCitySelectListenter != null) {
                    mOnCitySelectListenter.onCitySelected(citySearcModel.city);
                }
            });
        }
    }

    /**
     * Caches no views: its generic findViewById searches itemView on each call and returns the
     * type the caller assigns to.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * onCitySelected receives taps from the recent grid and the city rows, and this listener is
     * also handed to the hot grid's adapter.
     */
    public interface OnCitySelectListenter {
        void onCitySelected(City city);

        void onHotCitySelected(HotCity city);
    }

}
