/*
 * Robolectric tests drive the adopt home, the first tab of the main screen, against a stub server
 * that is started once per class. Each test makes its own AppRunner, signs in by phone through
 * mainAs, and calls follow after every action so pending work settles before the view texts are
 * checked. The first test checks the order of the two list pages, a pull-to-refresh, and the
 * intents that a card and the banner start. The second toggles the like heart and confirms it
 * through refreshes, and the third binds one adapter row twice to check a placeholder.
 */
package com.zenvinia.pet.adoptBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.AdoptHomeItemModel;
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 7 (home lists) and 8 (like a pet) on the first tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdoptHomeTest {
    /**
     * Descriptions are used both to find cards and to check their order; they are package-visible
     * so the city and filter tests can import them statically.
     */
    static final String TUANZI = "粘人的布偶，想找一个有耐心的家", DOUDOU = "两个月的小土狗，活泼亲人，已驱虫",
            MIMI = "安静的英短妹妹，会用猫砂", XIAOBAI = "性格温顺的萨摩耶，已绝育已打疫苗";

    @BeforeClass
    public static void server() throws Exception {
        // One server serves every test in the class, so the lists and likes seen here come from
        // its data.
        AppRunner.startServer();
    }

    /**
     * Each card's first index in texts must be strictly greater than the previous card's, so both
     * order and presence are checked.
     */
    static void assertOrder(String texts, String... cards) {
        // Starting at -1 lets the first card sit at index 0, while a missing card's indexOf of -1
        // can never pass; for example, positions 0, 12, 30 pass, but 12, 0 fails on the second
        // card.
        int at = -1;
        for (String card : cards) {
            int next = texts.indexOf(card);
            assertTrue(card + " after " + at + " in\n" + texts, next > at);
            at = next;
        }
    }

    /** A pet card on the home list, found by its text. */
    static View card(Activity main, String text) {
        // AdoptSteps.find returns the text view itself, so the loop climbs parents until it
        // reaches the direct child of the RecyclerView, which is the clickable row.
        View v = AdoptSteps.find(main.findViewById(R.id.viewpager_adopt_home), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static Intent nextStarted() {
        // Each call takes the next recorded start off the shadow application's queue, so calls
        // must follow the clicks in order.
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    @Test
    public void homeListsShowTheCityPetsPerTabAndCardsRunTheirAction() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000071");
        app.follow();
        // The header shows the signed-in user's home city, which decides which pets the lists
        // hold.
        assertEquals("广州市", AdoptSteps.header(main));
        // 默认: most liked first; 最新: newest first; only pets of the home city (小白 is in Beijing)
        assertOrder(AdoptSteps.page(main, 0), TUANZI, DOUDOU, MIMI);
        AdoptSteps.tap(main.findViewById(R.id.tab_adopt_home), "最新");
        // follow lets the newly selected page load before its texts are read.
        app.follow();
        assertOrder(AdoptSteps.page(main, 1), DOUDOU, TUANZI, MIMI);
        assertFalse(AdoptSteps.page(main, 1).contains(XIAOBAI));

        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_adopt_home_layout);
        refresh.autoRefresh();
        app.follow();
        // The state returns to None only once the refresh has finished, so the list below is the
        // reloaded one.
        assertEquals(RefreshState.None, refresh.getState());
        assertOrder(AdoptSteps.page(main, 1), DOUDOU, TUANZI, MIMI);

        // a card opens the chat with its foster as an adoption apply; the banner opens its advert page
        card(main, TUANZI).performClick();
        Intent chat = nextStarted();
        assertEquals("com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity", chat.getComponent().getClassName());
        // The chat is opened for the card's foster, passed as the userId extra.
        assertEquals("10002", chat.getStringExtra("userId"));
        // The clickable banner item is the first child of the banner's first child view group.
        ViewGroup banner = main.findViewById(R.id.adopt_home_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent web = nextStarted();
        // The URL doubles as the failure message, so a wrong page prints where it went.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("https://www.sample-pet.example/h5/"));
    }

    @Test
    public void likeFlipsTheHeartAndStaysAfterRefresh() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000071");
        app.follow();
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_adopt_home_layout);
        // The heart is read from the MIMI card before any like, so it starts unselected.
        View heart = card(main, MIMI).findViewById(R.id.iv_card_love_status);
        assertFalse(heart.isSelected());
        heart.performClick();
        app.follow();
        assertTrue(heart.isSelected());
        // A like shows a toast; an unlike, checked below, does not.
        assertEquals("已加入喜欢~", ShadowToast.getTextOfLatestToast());

        refresh.autoRefresh();
        app.follow();
        // The card is looked up again after the refresh because the rows have been rebound with
        // the server's data.
        View liked = card(main, MIMI);
        assertTrue(liked.findViewById(R.id.iv_card_love_status).isSelected());
        // The like count shows 1 once this user's like is stored.
        assertEquals("1", ((TextView) liked.findViewById(R.id.tv_card_user_live_num)).getText().toString());

        // unliking flips it back, without a toast, and the server forgets it too
        int toasts = ShadowToast.shownToastCount();
        // The heart of the card found before the second unlike refresh is clicked, which is the
        // row still on screen.
        liked.findViewById(R.id.iv_card_love_status).performClick();
        app.follow();
        assertFalse(liked.findViewById(R.id.iv_card_love_status).isSelected());
        // An unchanged toast count proves the unlike showed no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        refresh.autoRefresh();
        app.follow();
        // After another refresh the heart comes from the server again, so it shows that the unlike
        // was stored.
        assertFalse(card(main, MIMI).findViewById(R.id.iv_card_love_status).isSelected());
    }

    @Test
    public void aRecycledCardForAPlaceholderShowsNothingOfItsLastPet() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000071");
        // This pet has text, a like and a user name, so its first binding fills the row.
        AdoptHomeItemModel pet = new AdoptHomeItemModel();
        pet.dsec = MIMI;
        pet.userName = "小花";
        pet.likeTime = "1";
        // getHolders(1) yields one placeholder item; recycled binds the row to the pet first and
        // then to the placeholder.
        View card = AdoptSteps.recycled(main, new AdoptListAdapter(List.of(pet, AdoptHomeItemModel.getHolders(1).get(0))));
        // An empty texts result means nothing of the earlier pet is left showing.
        assertEquals("", AppRunner.texts(card));
        assertEquals(View.GONE, card.findViewById(R.id.iv_card_love_status).getVisibility());
        // A placeholder row must not react to clicks.
        assertFalse(card.hasOnClickListeners());
    }
}
