/*
 * Home-page header bar that inflates its own layout into itself and opens the adopt search screen
 * when the search area is tapped. The host supplies the city label text through renderCityName and
 * one click handler shared by the city label and the more icon through setCityClickListenter. The
 * child views are looked up once during construction, so both public methods work right after the
 * view is created.
 */
package com.zenvinia.pet.adoptBusiness.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.page.search.activity.AdoptSearchActivity;
import com.zenvinia.apptool.utils.ViewUtils;

public class AdoptHomeHeaderView extends RelativeLayout {
    private TextView tvCity;
    private ImageView tvMore;

    private LinearLayout tvSearchLayout;

    public AdoptHomeHeaderView(Context context) {
        super(context);
        // Every constructor runs init, so the child views exist whether the header is built in
        // code or from XML.
        init();
    }

    public AdoptHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdoptHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to the header itself, which is
        // what lets the findViewById calls below find them.
        inflate(getContext(), R.layout.view_adopt_home_header, this);
        // Converts 15dp to pixels for the right edge only and zeroes the other three sides,
        // replacing any padding that came from XML attributes.
        setPadding(0,0, ViewUtils.dipToPx(15),0);
        tvCity = (TextView) findViewById(R.id.tv_header_city);
        tvMore = (ImageView) findViewById(R.id.tv_header_more);
        tvSearchLayout = (LinearLayout) findViewById(R.id.tv_header_search_layout);

        initListenter();
    }

    private void initListenter(){
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the header's own context to start the search screen.
                AdoptSearchActivity.start(getContext());
            }
        };

        tvSearchLayout.setOnClickListener(clickListener);
    }

    /**
     * Both views get the same listener, so a caller that needs to tell them apart has to check the
     * View passed to onClick.
     */
    public void setCityClickListenter(OnClickListener lisenter){
        tvCity.setOnClickListener(lisenter);
        tvMore.setOnClickListener(lisenter);
    }

    public void renderCityName(String cityName){
        tvCity.setText(cityName);
    }
}
