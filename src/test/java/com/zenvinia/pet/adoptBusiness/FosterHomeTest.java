package com.zenvinia.pet.adoptBusiness;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.auth.AuthActivity;
import com.zenvinia.stubs.server.StubServer;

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
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        app.follow();
        // a guest on the main screen (as the system restores it without a session)
        MainActivity guest = (MainActivity) app.start(new Intent(AppRunner.app(), MainActivity.class));
        guest.findViewById(R.id.tv_main_tab_foster).performClick();
        guest.findViewById(R.id.tv_adopt_public).performClick();
        app.follow();
        assertTrue(app.top instanceof LoginActivity);

        LoginActivity login = (LoginActivity) app.top;
        String phone = "13800000003";
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code_button).performClick();
        app.waitFor("the code", () -> StubServer.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(StubServer.lastCode(phone));
        login.findViewById(R.id.tv_logn_button).performClick();
        app.waitFor("MainActivity", () -> app.top instanceof MainActivity && app.top != guest);

        MainActivity main = (MainActivity) app.top;
        main.findViewById(R.id.tv_main_tab_foster).performClick();
        main.findViewById(R.id.tv_adopt_public).performClick();
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth.isShowing());
        auth.findViewById(R.id.tvCommmit).performClick();
        app.follow();
        assertTrue(app.top instanceof AuthActivity);
    }
}
