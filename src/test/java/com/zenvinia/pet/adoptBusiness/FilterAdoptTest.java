/*
 * Robolectric tests cover the filter screen reached from the home app bar, which shows its choices
 * in a popup. openFilter taps the filter, lets delayed posts run for 100 ms so the labels arrive,
 * and returns the popup's content view. Choices are tapped by their text, the confirm button
 * finishes the filter screen, and AdoptSteps.back passes its result to the main screen, whose list
 * pages are then read.
 */
package com.zenvinia.pet.adoptBusiness;

import static com.zenvinia.pet.adoptBusiness.AdoptHomeTest.DOUDOU;
import static com.zenvinia.pet.adoptBusiness.AdoptHomeTest.MIMI;
import static com.zenvinia.pet.adoptBusiness.AdoptHomeTest.TUANZI;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.adoptBusiness.page.home.activitys.FilterAdoptPetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the filter screen and the filtered home lists. */
@RunWith(RobolectricTestRunner.class)
public class FilterAdoptTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Opens the filter from the home and returns its popup, once the labels have come. */
    static View openFilter(AppRunner app, Activity main) {
        // The filter entry is found by its text inside the app bar.
        AdoptSteps.tap(main.findViewById(R.id.home_appbar_layout), "筛选");
        app.follow();
        // Without this wait the popup would still lack the labels loaded after it opens.
        AdoptSteps.wait(app, 100);
        // The popup is read from the shadow application's most recent popup window.
        return shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void chosenSexAndAgeFilterBothLists() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000101");
        app.follow();
        View popup = openFilter(app, main);
        AdoptSteps.tap(popup, "母");
        AdoptSteps.tap(popup, "3-6月");
        AdoptSteps.tap(popup, "确定");
        // back requires the filter screen to have finished, which confirming with a choice does.
        AdoptSteps.back(app, app.find(FilterAdoptPetActivity.class), main);
        String list = AdoptSteps.page(main, 0);
        // Sex 母 and age 3-6月 together leave only TUANZI on the default page.
        assertTrue(list, list.contains(TUANZI) && !list.contains(MIMI) && !list.contains(DOUDOU));
        // The filter also applies to the 最新 page, which loads once its tab is selected.
        AdoptSteps.tap(main.findViewById(R.id.tab_adopt_home), "最新");
        app.follow();
        list = AdoptSteps.page(main, 1);
        assertTrue(list, list.contains(TUANZI) && !list.contains(MIMI) && !list.contains(DOUDOU));
    }

    @Test
    public void nothingChosenStaysOpenAndSexIsSingleChoice() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000101");
        app.follow();
        View popup = openFilter(app, main);
        FilterAdoptPetActivity filter = app.find(FilterAdoptPetActivity.class);
        AdoptSteps.tap(popup, "确定");
        app.follow();
        // Confirming with nothing chosen leaves the filter screen open.
        assertFalse(filter.isFinishing());

        AdoptSteps.tap(popup, "公");
        // Tapping 母 after 公 replaces it, so only 母 filters: TUANZI and MIMI stay and DOUDOU goes.
        AdoptSteps.tap(popup, "母");
        AdoptSteps.tap(popup, "确定");
        AdoptSteps.back(app, filter, main);
        String list = AdoptSteps.page(main, 0);
        assertTrue(list, list.contains(TUANZI) && list.contains(MIMI) && !list.contains(DOUDOU));
    }
}
