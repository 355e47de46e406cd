/*
 * Robolectric tests cover the city screen opened from the home header and the city offered after a
 * location fix. A Geocoder shadow answers every lookup with one address in the city held in a
 * static field, which locate sets before it sends a GPS fix. slideTo touches the A-Z side bar to
 * scroll the index, and AdoptSteps.back hands the picked city back to the main screen, whose
 * header and lists are then checked. Other tests check that the stored city lists show while
 * offline, that a header row made anew fills its hot cities, and that a located city missing from
 * the app's list offers no switch.
 */
package com.zenvinia.pet.adoptBusiness;

import static com.zenvinia.pet.adoptBusiness.AdoptHomeTest.TUANZI;
import static com.zenvinia.pet.adoptBusiness.AdoptHomeTest.XIAOBAI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.adoptBusiness.page.home.activitys.CitySelectActivity;
import com.zenvinia.pet.adoptBusiness.ui.adapter.SearchCityAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Job 9: the city screen and the located city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CitySelectTest.GeocoderAnswer.class)
public class CitySelectTest {
    /** The platform geocoder's answer: a place in the city named here, with no area code. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * The shadow reads this field on every lookup; it is static, so its value stays set for
         * later tests in the same class until locate changes it.
         */
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    static CitySelectActivity openCities(AppRunner app, Activity main) {
        // The header's city name is the tap target inside the search bar layout.
        AdoptSteps.tap(main.findViewById(R.id.adopt_home_search_layout), AdoptSteps.header(main));
        app.follow();
        return app.find(CitySelectActivity.class);
    }

    /** A finger on the letter of the A-Z side bar. */
    static void slideTo(AppRunner app, Activity cities, char letter) {
        View bar = cities.findViewById(R.id.wave_side_bar);
        // Assuming the bar's height is split evenly among 26 letters, this aims at the middle of
        // the letter's band; for a 520-pixel bar, 'W' is index 22, so y = 520 × 22.5 / 26 = 450.
        float y = bar.getHeight() * (letter - 'A' + 0.5f) / 26;
        // A down followed by an up at the same point acts as a single tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        app.follow();
    }

    @Test
    public void pickedCityRefiltersTheHomeListsAndIsRecent() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000091");
        app.follow();
        CitySelectActivity cities = openCities(app, main);
        View screen = cities.getWindow().getDecorView();
        String texts = AppRunner.texts(screen);
        assertTrue(texts, texts.contains("当前选择：广州市") && texts.contains("热门城市") && texts.contains("tv_index_city_piyin: B"));
        // Before sliding, cities further down the index are not laid out, so Wuhan is not yet
        // shown.
        assertFalse(texts.contains("武汉市"));
        slideTo(app, cities, 'W');
        assertTrue(AppRunner.texts(screen).contains("tv_index_city_name: 武汉市"));

        slideTo(app, cities, 'B');
        AdoptSteps.tap(screen, "北京市");
        // back fails unless the city screen has finished, then passes its result to the main
        // screen as the system would.
        AdoptSteps.back(app, cities, main);
        assertEquals("北京市", AdoptSteps.header(main));
        // Picking a city refilters the lists: the Beijing pet appears and the Guangzhou pet is
        // gone.
        assertTrue(AdoptSteps.page(main, 0).contains(XIAOBAI));
        assertFalse(AdoptSteps.page(main, 0).contains(TUANZI));

        cities = openCities(app, main);
        texts = AppRunner.texts(cities.findViewById(R.id.rv_recent_citys));
        // The recent list holds exactly the one city picked, in texts' line form.
        assertEquals("tv_city_name: 北京市\n", texts);
        AdoptSteps.tap(cities.findViewById(R.id.rv_hot_citys), "广州市");
        AdoptSteps.back(app, cities, main);
        assertEquals("广州市", AdoptSteps.header(main));
        assertTrue(AdoptSteps.page(main, 0).contains(TUANZI));
    }

    @Test
    public void offlineTheStoredCitiesStillShow() throws Exception {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000091");
        app.follow();
        // Opening and closing the city screen once stores its lists for the offline check.
        openCities(app, main).finish(); // the city lists are stored once the city screen has shown
        app.follow();
        // offline stops the server, runs the steps, then restarts it and clears the session even
        // if the steps fail.
        AdoptSteps.offline(() -> {
            String texts = AppRunner.texts(openCities(app, main).getWindow().getDecorView());
            assertTrue(texts, texts.contains("当前选择：广州市") && texts.contains("热门城市") && texts.contains("tv_index_city_piyin: B"));
        });
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aNewHeaderRowShowsTheHotCities() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000091");
        app.follow();
        RecyclerView list = openCities(app, main).findViewById(R.id.ry_list_city_select);
        // a header row made anew, as when the first one has left the recycled views
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view holder is created and bound by hand at position 0 as the header type, without
        // reusing a recycled row.
        RecyclerView.ViewHolder header = adapter.createViewHolder(list, SearchCityAdapter.TYPE_HEADER);
        adapter.bindViewHolder(header, 0);
        View row = header.itemView;
        // The width is exactly 1080 and the height is unspecified, so the row takes its natural
        // height before layout.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout is needed so the nested hot-city list lays out its children and their texts
        // become visible.
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        String hot = AppRunner.texts(row.findViewById(R.id.rv_hot_citys));
        assertTrue(hot, hot.contains("tv_city_name: 北京市") && hot.contains("tv_city_name: 深圳市"));
    }

    static void locate(AppRunner app, Activity main, String city) {
        // The geocoder answer is set before the fix is sent, because the fix is what triggers the
        // lookup.
        GeocoderAnswer.city = city;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(10);
        // The wall-clock time and elapsed-realtime stamps are set to now so the fix carries a
        // current time.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow location manager passes the fix to whatever listeners the app has registered.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        app.follow();
    }

    @Test
    public void locatedCitySwitchesNameAndCodeOnlyWhenKnown() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000091");
        app.follow();
        openCities(app, main).finish(); // the city list is stored once the city screen has shown
        app.follow();

        // a city missing from the app's list can't filter the lists: no offer
        Dialog before = ShadowDialog.getLatestDialog();
        locate(app, main, "拉萨市");
        // The latest dialog is unchanged, so the unknown city produced no switch dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("广州市", AdoptSteps.header(main));

        // A restarted main screen is located again, this time in a city the app's list knows.
        main = app.restart();
        locate(app, main, "北京市");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(AppRunner.texts(offer.getWindow().getDecorView()).contains("定位到北京市,是否切换城市?"));
        // Confirming the dialog switches the city, the header and the lists.
        offer.findViewById(R.id.dialog_ok).performClick();
        app.follow();
        assertEquals("北京市", AdoptSteps.header(main));
        assertTrue(AdoptSteps.page(main, 0).contains(XIAOBAI));
        assertFalse(AdoptSteps.page(main, 0).contains(TUANZI));
    }
}
