/*
 * Robolectric tests, signed in as the adopter, cover the my-adopted and my-liked lists opened from
 * the personal page. open and row come from MineSteps; app.waitFor polls a condition and names it
 * in the failure, because details and dialogs load after a click. One test abandons an adoption in
 * talks and checks it leaves the list while the finished one stays. Another likes a home card and
 * opens the liked list, and the last checks that recycled rows of both list adapters hide the
 * state of their last pet.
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

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyAdoptInfoActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyLikePettInfoActivity;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyAdoptListAdapter;
import com.zenvinia.pet.adoptBusiness.ui.adapter.MyLikePetListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 14, 15 and 16 (refused) as 小米 (13800000003): adopter of 花花 (adopted) and in talks for 咪咪, with the draft 球球. */
@RunWith(RobolectricTestRunner.class)
public class MineAsAdopterTest {
    /**
     * The server's data holds this user's adoptions, likes and draft.
     */
    private static final String PHONE = "13800000003";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void abandonedAdoptionLeavesMyAdopted() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        // open starts the list screen behind the given personal-page item.
        Activity list = open(app, main, R.id.ll_personal_my_adopt);
        // an adoption already done can't be abandoned
        row(list, "花花").performClick();
        app.waitFor("details", () -> app.top instanceof MyAdoptInfoActivity && texts(app.top).contains("花花"));
        // The adoption already done shows no abandon button.
        assertEquals(View.GONE, app.top.findViewById(R.id.tvAbandonadoptButton).getVisibility());

        row(list, "咪咪").performClick();
        // The wait ends only once the details are for MIMI and the abandon button is shown.
        app.waitFor("details", () -> texts(app.top).contains("咪咪") && app.top.findViewById(R.id.tvAbandonadoptButton).isShown());
        Activity info = app.top;
        info.findViewById(R.id.tvAbandonadoptButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recyclerview);
        // The reasons load after the dialog opens, so the test waits for the first row.
        app.waitFor("the reasons", () -> reasons.getChildCount() > 0);
        assertEquals("家人不同意", ((TextView) reasons.getChildAt(0).findViewById(R.id.tvReason)).getText().toString());
        // The first reason is chosen and a free-text reason is entered before committing.
        reasons.getChildAt(0).performClick();
        ((EditText) dialog.findViewById(R.id.editReason)).setText("要搬家了");
        dialog.findViewById(R.id.tvCommmit).performClick();
        // A successful abandon closes the details screen and shows the toast checked next.
        app.waitFor("the details to close", info::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The list is opened again so its rows come freshly from the server.
        Activity again = open(app, main, R.id.ll_personal_my_adopt);
        assertNull(row(again, "咪咪"));
        assertNotNull(row(again, "花花"));
    }

    @Test
    public void likedPetShowsInMyLiked() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        View card = homeCard(app, main, "两个月的小土狗，活泼亲人，已驱虫");
        card.findViewById(R.id.iv_card_love_status).performClick();
        // The card is looked up anew on each poll, because the refreshed list rebinds its rows.
        app.waitFor("the heart", () -> homeCard(app, main, "两个月的小土狗，活泼亲人，已驱虫").findViewById(R.id.iv_card_love_status).isSelected());

        Activity list = open(app, main, R.id.ll_personal_home_like_pet_layout);
        // The liked list shows TUANZI as well as the newly liked DOUDOU.
        assertNotNull(row(list, "团子"));
        row(list, "豆豆").performClick();
        app.waitFor("details", () -> app.top instanceof MyLikePettInfoActivity && texts(app.top).contains("豆豆"));
    }

    @Test
    public void recycledRowsHideTheStateOfTheirLastPet() {
        AppRunner app = new AppRunner();
        MainActivity main = app.mainAs(PHONE);
        // my adopted: 咪咪 in talks (3) shows its state, 团子 waiting (1) has none
        assertFalse(recycledShowsState(main, new MyAdoptListAdapter(List.of(pet("咪咪", 3), pet("团子", 1)))));
        // my liked: a pet back in its foster's drafts (6) has none
        assertFalse(recycledShowsState(main, new MyLikePetListAdapter(List.of(pet("花花", 5), pet("豆豆", 6)))));
    }

    /** The home card with that text, once the home list shows it. */
    private static View homeCard(AppRunner app, MainActivity main, String content) {
        // A one-element array lets the lambda hand back the view it found.
        View[] card = new View[1];
        // A view matches only if it is a card whose content text equals the given description;
        // contentEquals compares the CharSequence directly.
        app.waitFor("the card", () -> (card[0] = AppRunner.findShown(main.findViewById(R.id.viewpager_adopt_home), v -> v.getId() == R.id.card_view
                && content.contentEquals(((TextView) v.findViewById(R.id.tv_card_content)).getText()))) != null);
        return card[0];
    }
}
