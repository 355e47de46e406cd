/*
 * Robolectric tests cover the pet search screen, opened from the home search bar, against a stub
 * server. The helpers open the screen, type a keyword and press the keyboard's search key, then
 * read the result container as "id: text" lines. One test checks matches, the history entry and
 * that the history survives an app restart; the other checks the empty view and that deleting the
 * history sticks after reopening.
 */
package com.zenvinia.pet.adoptBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.adoptBusiness.page.search.activity.AdoptSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: search with its history. */
@RunWith(RobolectricTestRunner.class)
public class AdoptSearchTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    static AdoptSearchActivity openSearch(AppRunner app, Activity main) {
        // The search bar is reached by its shown hint text, and tap clicks the nearest view that
        // has a listener.
        AdoptSteps.tap(main.findViewById(R.id.adopt_home_search_layout), "搜索宠物");
        app.follow();
        // find returns the search activity that the tap started.
        return app.find(AdoptSearchActivity.class);
    }

    /** Types the keyword and presses the keyboard's search key. */
    static void search(AppRunner app, AdoptSearchActivity search, String keyword) {
        EditText field = search.findViewById(R.id.edit_search_view);
        field.setText(keyword);
        // The field is given focus first so the editor action is handled as if it came from the
        // focused field.
        shadowOf(search).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow();
    }

    static String shown(Activity search) {
        // texts prints one "id: text" line per shown text, which is why the checks below look for
        // "iv_search_name: ..." and "tv_history_name: ...".
        return AppRunner.texts(search.findViewById(R.id.fl_search_container_layout));
    }

    @Test
    public void searchFindsPetsByKeywordAndItsHistorySurvivesARestart() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000111");
        AdoptSearchActivity search = openSearch(app, main);
        search(app, search, "猫");
        String results = shown(search);
        assertTrue(results, results.contains("iv_search_name: 咪咪") && results.contains("iv_search_name: 团子"));
        assertFalse(results.contains("花花")); // adopted already: not listed
        // Clearing the input switches the container from results back to the history.
        search.findViewById(R.id.iv_search_input_clear).performClick();
        app.follow();
        assertTrue(shown(search).contains("tv_history_name: 猫"));

        // restart rebuilds the main screen, so finding the keyword still listed shows the history
        // was stored, not held in memory.
        search = openSearch(app, app.restart());
        AdoptSteps.tap(search.findViewById(R.id.rv_hot_history_list), "猫");
        app.follow();
        assertTrue(shown(search).contains("iv_search_name: 咪咪"));
    }

    @Test
    public void noMatchShowsTheEmptyViewAndClearedHistoryStaysCleared() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000111");
        AdoptSearchActivity search = openSearch(app, main);
        search(app, search, "恐龙");
        // With no match, the empty layout shows and the list is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.base_empty_layout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.base_list).getVisibility());

        search.findViewById(R.id.iv_search_input_clear).performClick();
        app.follow();
        assertTrue(shown(search).contains("tv_history_name: 恐龙"));
        // The delete button removes every history entry at once.
        search.findViewById(R.id.iv_history_del).performClick();
        app.follow();
        assertFalse(shown(search).contains("tv_history_name"));
        // The search screen is finished and opened again from the same main screen, so only stored
        // history could show.
        search.finish();
        search = openSearch(app, main);
        assertFalse(shown(search).contains("tv_history_name"));
        // With no history left, the clear row is hidden as well.
        assertEquals(View.GONE, search.findViewById(R.id.rl_clear_layout).getVisibility());
    }
}
