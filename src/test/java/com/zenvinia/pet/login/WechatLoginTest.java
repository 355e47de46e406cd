/*
 * Runs the WeChat login button twice. Without the WeChat package installed, it must refuse with a
 * toast and never start the bind-phone page. With the package present and a new openid, it must
 * open the bind dialog, take a phone and the server's code, and reach MainActivity with that phone
 * on the cached user. The openid reaches the stub through a system property. NAME_ASCENDING puts
 * noWechatAppRefuses first, before any login exists.
 */
package com.zenvinia.pet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.LoginBindPhoneDialogActivity;
import com.zenvinia.stubs.server.StubServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: WeChat login. The login stays in memory (one process), so the refused case runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WechatLoginTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void noWechatAppRefuses() {
        // The openid is set here too, so the two tests differ only in whether the package is
        // installed.
        System.setProperty("stub.wechat.openid", "wx_new_41");
        AppRunner app = new AppRunner();
        LoginScreen.tap(LoginScreen.open(app).findViewById(R.id.iv_wechat_login));
        app.follow();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // No bind-phone page may start after a refused authorisation.
        assertFalse(app.started.stream().anyMatch(LoginBindPhoneDialogActivity.class::isInstance));
    }

    @Test
    public void wechatWithoutAccountBindsPhoneAndReachesMain() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package under the WeChat name makes the package manager report the app as
        // installed.
        shadowOf(AppRunner.app().getPackageManager()).installPackage(wechat);
        System.setProperty("stub.wechat.openid", "wx_new_42");
        AppRunner app = new AppRunner();
        LoginScreen.tap(LoginScreen.open(app).findViewById(R.id.iv_wechat_login));
        app.waitFor("the bind dialog", () -> app.top instanceof LoginBindPhoneDialogActivity);

        Dialog bind = ShadowDialog.getLatestDialog();
        String phone = "13900000042";
        ((EditText) bind.findViewById(R.id.edit_bind_phone)).setText(phone);
        LoginScreen.tap(bind.findViewById(R.id.tv_bind_get_code));
        // The code is read only once the stub server has issued one for this phone.
        app.waitFor("the code", () -> StubServer.lastCode(phone) != null);
        ((EditText) bind.findViewById(R.id.edit_bind_code)).setText(StubServer.lastCode(phone));
        LoginScreen.tap(bind.findViewById(R.id.tv_bind_button));
        app.waitFor("MainActivity", () -> app.top instanceof MainActivity);
        // The cached user's mobile shows that the bound phone became the account's number.
        assertEquals(phone, UserCache.getCache().getmUserInfo().mobile);
    }
}
