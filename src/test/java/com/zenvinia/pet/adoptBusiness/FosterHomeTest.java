/*
 * A Robolectric test checks the publish button on the foster tab for a guest and for a signed-in
 * user who is not verified. The guest is sent to the login screen, and the unverified user gets a
 * dialog whose confirm opens the verification screen.
 */
package com.zenvinia.pet.adoptBusiness;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.auth.AuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12 (foster home "publish") for a guest and for a user not verified yet. */
@RunWith(RobolectricTestRunner.class)
public class FosterHomeTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void publishAsksGuestToLoginThenUnverifiedUserToVerify() {
        AppRunner app = new AppRunner();
        app.launch();
        // The dialog shown at launch is confirmed first so the app can go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        app.follow();
        // a guest on the main screen (as the system restores it without a session)
        MainActivity guest = (MainActivity) app.start(new Intent(AppRunner.app(), MainActivity.class));
        guest.findViewById(R.id.tv_main_tab_foster).performClick();
        guest.findViewById(R.id.tv_adopt_public).performClick();
        app.follow();
        assertTrue(app.top instanceof LoginActivity);

        // loginOnScreen signs in on the shown login screen and returns the main screen.
        MainActivity main = (MainActivity) app.loginOnScreen("13800000003");
        main.findViewById(R.id.tv_main_tab_foster).performClick();
        main.findViewById(R.id.tv_adopt_public).performClick();
        // For an unverified user, publish shows a dialog instead of opening a new screen.
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        auth.findViewById(R.id.tvCommmit).performClick();
        app.follow();
        assertTrue(app.top instanceof AuthActivity);
    }
}
