/*
 * Drives the phone login screen against the stub server. One test asks for a code, reads it back
 * from the server and expects to land on MainActivity with the user, token and session stored. The
 * other enters bad phones and codes and checks the toast each one gets. Taps go through
 * LoginScreen.tap, so each click's main-looper work runs before the next tap. With NAME_ASCENDING,
 * badInputShowsToastsAndWrongCodeStays sorts before newPhoneLogsInAndStoresSession, so it still
 * sees the logged-out screen.
 */
package com.zenvinia.pet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.db.storage.SessionStorage;
import com.zenvinia.apptool.db.storage.UserInfoStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.stubs.server.StubServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: phone login. The login stays in memory (one process), so the login screen tests run first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhoneLoginTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void newPhoneLogsInAndStoresSession() {
        AppRunner app = new AppRunner();
        LoginActivity login = LoginScreen.open(app);
        String phone = "13900000031";
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        TextView getCode = login.findViewById(R.id.tv_get_code_button);
        LoginScreen.tap(getCode);
        app.waitFor("the countdown", () -> getCode.getText().toString().endsWith("S"));
        assertFalse(getCode.isEnabled());
        // A label such as "58S" becomes 58, and anything above 55 means the countdown has only
        // just begun.
        assertTrue(Integer.parseInt(getCode.getText().toString().replace("S", "")) > 55);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(StubServer.lastCode(phone));
        // There is no login tap here, because filling in the code is enough to reach MainActivity.
        app.waitFor("MainActivity", () -> app.top instanceof MainActivity);

        String userId = OnezSession.Companion.getSession().getSessionId();
        UserInfo user = UserInfoStorage.Companion.getStorage().getUser(userId);
        assertEquals(phone, user.mobile);
        assertFalse(TokenHelper.Companion.getHelper().getToken().isEmpty());
        // This is waited for rather than asserted at once, so a session write that lands after
        // MainActivity appears still passes.
        app.waitFor("the stored session", () -> userId.equals(SessionStorage.Companion.getStorage().getValue("session_id")));
    }

    @Test
    public void badInputShowsToastsAndWrongCodeStays() {
        AppRunner app = new AppRunner();
        LoginActivity login = LoginScreen.open(app);
        EditText phone = login.findViewById(R.id.edit_login_phone);
        LoginScreen.tap(login.findViewById(R.id.tv_get_code_button));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are present but too short, so the code request now gets the wrong-number
        // toast instead.
        phone.setText("1390000");
        LoginScreen.tap(login.findViewById(R.id.tv_get_code_button));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The login button checks the phone before the code, so the same toast comes back.
        LoginScreen.tap(login.findViewById(R.id.tv_logn_button));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000032");
        LoginScreen.tap(login.findViewById(R.id.tv_logn_button));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("000000");
        // The stub server refuses this all-zero code, and the refusal arrives as a toast.
        app.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        app.follow();
        // The check runs over every started activity, not just the top one, so MainActivity must
        // never have opened at all.
        assertFalse(app.started.stream().anyMatch(MainActivity.class::isInstance));
    }
}
