/*
 * Covers two session rules. A stored token that a restarted server no longer accepts sends the
 * user back to LoginActivity with the session and token cleared. An unverified user's publish
 * opens the real-name dialog, whose confirm leads to AuthActivity. Both tests reach MainActivity
 * through mainAs, each with its own phone number.
 */
package com.zenvinia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyBoxPetActivity;
import com.zenvinia.pet.adoptBusiness.ui.widget.dialog.AuthAdoptDialog;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.auth.AuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Job 34 (session rules): a start with a token the server no longer knows logs out; a real-name answer asks for verification. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void startAfterTheServerForgotTheTokenLogsOutToTheLoginScreen() throws Exception {
        AppRunner app = new AppRunner();
        app.mainAs("13800000002");
        // the stand-in starts afresh and forgets the token; the app's process keeps it
        AppRunner.restartServer();
        // Clearing started means find below sees only activities from this launch, so the
        // MainActivity it returns was started on the stored session and then finished.
        app.started.clear();
        app.launch();
        app.waitFor("the login screen", () -> app.top instanceof LoginActivity);
        // The extra follow after the login screen is reached shows that nothing replaces it
        // afterwards.
        app.follow();
        assertTrue(app.top instanceof LoginActivity);
        assertTrue(app.find(MainActivity.class).isFinishing());
        assertFalse(OnezSession.Companion.getSession().hasSession());
        // After the logout, the token getter returns an empty string rather than the old token.
        assertEquals("", TokenHelper.Companion.getHelper().getToken());
    }

    @Test
    public void publishingUnverifiedShowsTheRealNameDialog() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13800000003");
        // Opens the personal tab, then its box-pet entry, which leads to MyBoxPetActivity.
        main.findViewById(R.id.tv_main_tab_personal).performClick();
        main.findViewById(R.id.ll_personal_home_box_pet_layout).performClick();
        app.waitFor("the drafts screen", () -> app.top instanceof MyBoxPetActivity);
        RecyclerView list = app.top.findViewById(R.id.base_list);
        // The list fills after the screen opens, so the test waits for exactly one draft for this
        // user.
        app.waitFor("the draft", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.fl_my_adopt_opreation).performClick();
        // Tapping the draft's operation button must show AuthAdoptDialog; the wait ends once that
        // dialog is the latest one.
        app.waitFor("the real-name dialog", () -> ShadowDialog.getLatestDialog() instanceof AuthAdoptDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvCommmit).performClick();
        app.waitFor("the verification screen", () -> app.top instanceof AuthActivity);
        // The list still holds its single draft after the move to verification.
        assertEquals(1, list.getChildCount());
    }
}
