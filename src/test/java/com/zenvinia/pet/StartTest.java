/*
 * Checks a first start: the privacy dialog is showing after launch, and once it is agreed,
 * LoginActivity has been started while SplashActivity with the guide pages is on top.
 */
package com.zenvinia.pet;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 1 (launch): a first start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void firstStartAsksPrivacyThenLoginWithGuidePages() {
        AppRunner app = new AppRunner();
        app.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tvCommmit).performClick();
        app.follow();
        // find throws if LoginActivity was never started, so this call is the check. top is the
        // last start, so SplashActivity came after it.
        app.find(LoginActivity.class);
        assertTrue(app.top instanceof SplashActivity);
    }
}
