/*
 * Robolectric tests, signed in as the verified foster, cover publishing, the my-fostered list, its
 * details, its recreation after a turn, and the drafts list. Most steps open a personal-page list
 * through MineSteps.open and act on rows found by pet name, using app.waitFor for loads after
 * clicks. Row operations go through a confirm dialog or act directly, and each result is checked
 * by reopening the list or by reading the home lists. The home check reads pet ids from the list
 * adapter by reflection, since the published draft's card has no text of its own.
 */
package com.zenvinia.pet.adoptBusiness;

import static com.zenvinia.pet.adoptBusiness.MineSteps.open;
import static com.zenvinia.pet.adoptBusiness.MineSteps.pet;
import static com.zenvinia.pet.adoptBusiness.MineSteps.recycledShowsState;
import static com.zenvinia.pet.adoptBusiness.MineSteps.row;
import static com.zenvinia.pet.adoptBusiness.MineSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.home.fragment.AdoptListFragment;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.AdoptHomeItemModel;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyFosterActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyFosterInfoActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.fragment.MyFosterFragment;
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptListAdapter;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyFosterListAdapter;
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 12 (verified user), 13 and 16 as 小花 (13800000001, verified), foster of 豆豆, 咪咪 and the draft 旺财. */
@RunWith(RobolectricTestRunner.class)
public class MineAsFosterTest {
    /**
     * The server's data has this verified user as foster of the pets and draft used here.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void verifiedUserPublishOpensTheWebForm() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        main.findViewById(R.id.tv_main_tab_foster).performClick();
        main.findViewById(R.id.tv_adopt_public).performClick();
        app.follow();
        // A verified user's publish opens the web form instead of a dialog.
        assertTrue(app.top instanceof JSWebViewActivity);
        assertTrue(texts(app.top).contains("送养信息表"));
    }

    @Test
    public void unpublishedPetLeavesMyFosteredAndDetailsShowAdopters() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        Activity list = open(app, main, R.id.ll_personal_my_foster);
        row(list, "咪咪").performClick();
        app.waitFor("details", () -> app.top instanceof MyFosterInfoActivity && texts(app.top).contains("咪咪"));
        RecyclerView adopters = app.top.findViewById(R.id.myFosterPetUserlist);
        // The details list exactly one adopter for MIMI.
        app.waitFor("the adopter", () -> adopters.getChildCount() == 1);

        row(list, "豆豆").findViewById(R.id.fl_my_adopt_opreation).performClick();
        // Cancelling the confirm dialog leaves the pet listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        app.follow();
        assertNotNull(row(list, "豆豆"));
        row(list, "豆豆").findViewById(R.id.fl_my_adopt_opreation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming unpublishes the pet, and its row is removed without reopening the screen.
        app.waitFor("the row to go", () -> row(list, "豆豆") == null);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Reopening shows the server also dropped DOUDOU while MIMI remains.
        Activity again = open(app, main, R.id.ll_personal_my_foster);
        assertNull(row(again, "豆豆"));
        assertNotNull(row(again, "咪咪"));
    }

    @Test
    public void turnedMyFosteredShowsOneList() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        Activity list = open(app, main, R.id.ll_personal_my_foster);
        // the screen turned: the system makes it again from its saved state
        MyFosterActivity turned = Robolectric.buildActivity(MyFosterActivity.class, list.getIntent()).setup().recreate().get();
        app.waitFor("the rows", () -> row(turned, "咪咪") != null);
        // After recreation there must be exactly one foster fragment, not a restored one plus a
        // new one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFosterFragment).count());
    }

    @Test
    public void publishedDraftLeavesDraftsAndShowsOnHome() throws Exception {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        Activity drafts = open(app, main, R.id.ll_personal_home_box_pet_layout);
        row(drafts, "旺财").findViewById(R.id.fl_my_adopt_opreation).performClick();
        // Publishing removes the draft row and shows the toast checked next.
        app.waitFor("the draft to go", () -> row(drafts, "旺财") == null);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The adopt tab is selected and refreshed so the lists reload from the server.
        main.findViewById(R.id.tv_main_tab_adopt).performClick();
        ((SmartRefreshLayout) main.findViewById(R.id.refresh_adopt_home_layout)).autoRefresh();
        // The published draft is found by its id, P1006, because its card shows no text.
        app.waitFor("旺财 on the home list", () -> homePetIds(main).contains("P1006"));
    }

    @Test
    public void recycledRowForADraftHidesTheStateOfItsLastPet() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        assertFalse(recycledShowsState(main, new MyFosterListAdapter(List.of(pet("咪咪", 5), pet("旺财", 6)))));
    }

    /** The pets of the home lists (the cards of 旺财 carry no text of their own). */
    private static String homePetIds(MainActivity main) {
        StringBuilder ids = new StringBuilder();
        try {
            // dataSource is read by reflection from each list adapter; setAccessible lets the test
            // read it.
            Field data = AdoptListAdapter.class.getDeclaredField("dataSource");
            data.setAccessible(true);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Fragments that are not list fragments, or whose list view is not made yet, are
                // skipped.
                if (!(f instanceof AdoptListFragment) || ((AdoptListFragment) f).getRecyclerView() == null) continue;
                for (Object item : (List<?>) data.get(((AdoptListFragment) f).getRecyclerView().getAdapter())) {
                    // Each item's petId is appended with a trailing space, so two items give, for
                    // example, "P1001 P1006 ".
                    ids.append(((AdoptHomeItemModel) item).petId).append(' ');
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test as an assertion error.
            throw new AssertionError(e);
        }
        return ids.toString();
    }
}
