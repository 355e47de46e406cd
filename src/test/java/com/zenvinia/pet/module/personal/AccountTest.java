/*
 * Drives the settings page reached from the personal tab, and each test logs in with its own
 * phone. The first test checks that the notify switch writes its state to AppShareprences, and
 * that signing out shows the login screen and drops the stored session. The second changes the
 * phone number, first through two refusals, then logs in again with the new number and expects the
 * same profile. The third confirms the account-destroy request and expects exactly one success
 * toast and the page closing.
 */
package com.zenvinia.pet.module.personal;

import static com.zenvinia.pet.module.personal.PersonalSteps.confirm;
import static com.zenvinia.pet.module.personal.PersonalSteps.openPersonal;
import static com.zenvinia.pet.module.personal.PersonalSteps.text;
import static com.zenvinia.pet.module.personal.PersonalSteps.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenvinia.apptool.db.storage.SessionStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.personal.activitys.DestoryAccountActivity;
import com.zenvinia.pet.module.personal.activitys.PhoneChangeActivity;
import com.zenvinia.pet.module.personal.activitys.SettingActivity;
import com.zenvinia.pet.tools.AppShareprences;
import com.zenvinia.stubs.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 28 (settings, sign out), 29 (change phone) and 30 (destroy account), from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Logs the phone in, opens the personal tab and follows the settings entry.
     */
    private static SettingActivity openSettings(AppRunner app, String phone) {
        openPersonal(app, phone).findViewById(R.id.rlSettingLayout).performClick();
        app.follow();
        return app.find(SettingActivity.class);
    }

    @Test
    public void notifySwitchIsSavedAndSignOutReturnsToLogin() {
        AppRunner app = new AppRunner();
        SettingActivity setting = openSettings(app, "13900000281");
        SwitchButton notify = setting.findViewById(R.id.switchNotifyView);
        // Notifications start on for a new login.
        assertTrue(notify.isChecked());
        // Tapping the row, not the switch, also toggles it, and the preference follows at once.
        setting.findViewById(R.id.flMessageNotifyLayout).performClick();
        assertFalse(AppShareprences.getNotifySwitch());
        notify.performClick();
        assertTrue(AppShareprences.getNotifySwitch());

        setting.findViewById(R.id.tvLogout).performClick();
        // Signing out asks for confirmation first.
        confirm(app);
        app.waitFor("the login screen", () -> app.top instanceof LoginActivity);
        app.waitFor("the stored session removed", () -> !SessionStorage.Companion.getStorage().hasValue("session_id"));
    }

    @Test
    public void changedPhoneIsTheNextLogin() {
        AppRunner app = new AppRunner();
        openSettings(app, "13900000291").findViewById(R.id.flChangePhoneLayout).performClick();
        app.follow();
        PhoneChangeActivity change = app.find(PhoneChangeActivity.class);
        EditText phone = change.findViewById(R.id.editInputPhone), code = change.findViewById(R.id.editInputCode);
        phone.setText("12345");
        change.findViewById(R.id.tvGetSmsCode).performClick();
        // Five digits fail the local check, so the toast shows without waiting for the server.
        assertEquals(change.getString(R.string.phone_no_vaild), ShadowToast.getTextOfLatestToast());

        // a number another user has is refused, and the user stays signed in
        phone.setText("13800000002");
        // A code is typed without asking for one, and the in-use refusal is still expected.
        code.setText("123456");
        change.findViewById(R.id.tvChangePhoneBtn).performClick();
        waitToast(app, "该手机号已被使用");
        assertTrue(OnezSession.Companion.getSession().hasSession());

        // Now an unused number, with the code the stub server sent for it.
        phone.setText("13900000292");
        change.findViewById(R.id.tvGetSmsCode).performClick();
        app.waitFor("the code", () -> StubServer.lastCode("13900000292") != null);
        code.setText(StubServer.lastCode("13900000292"));
        change.findViewById(R.id.tvChangePhoneBtn).performClick();
        // A successful change signs the user out to the login screen.
        app.waitFor("the login screen", () -> app.top instanceof LoginActivity);

        Activity main = openPersonal(new AppRunner(), "13900000292");
        assertEquals("13900000292", text(main, R.id.tv_my_phone));
        // The nickname still carries 0291, the end of the old number, so the new number reaches
        // the same account.
        assertEquals("the same user", "用户0291", text(main, R.id.tv_my_name));
    }

    @Test
    public void destroyAccountRequestIsConfirmed() {
        AppRunner app = new AppRunner();
        openSettings(app, "13900000301").findViewById(R.id.flDesotoryAccount).performClick();
        app.follow();
        DestoryAccountActivity destroy = app.find(DestoryAccountActivity.class);
        destroy.findViewById(R.id.tvDestoryAccount).performClick();
        // Counting toasts before confirming lets the next assertion prove that no other toast came
        // in between.
        int toasts = ShadowToast.shownToastCount();
        confirm(app);
        waitToast(app, "申请成功，请留意官方客服联系通知");
        assertEquals("no refusal shown before it", toasts + 1, ShadowToast.shownToastCount());
        // The destroy page closes after the request.
        assertTrue(destroy.isFinishing());
    }
}
