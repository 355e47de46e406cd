/*
 * Drives the app's first starts under Robolectric through AppRunner. Each test builds a fresh
 * AppRunner, launches or starts EntryPointActivity, then answers the privacy dialog, a permission
 * request or an agreement link. follow or waitFor then runs the main looper and starts whatever
 * activities the app asked for. The assertions read AppRunner's top and started list, the dialog,
 * process and web view shadows, and the stored agreement flag.
 */
package com.zenvinia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.module.entrypoint.EntryPointActivity;
import com.zenvinia.pet.module.splash.SplashActivity;
import com.zenvinia.pet.tools.AppShareprences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 1 (launch without a session), 2 (guide pages) and 6 (agreement links). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Runs once before the class's tests, so the HTTP host property is set before the app is
     * created; startServer keeps the first URL it got in this JVM.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void declinedPrivacyEndsTheApp() {
        AppRunner app = new AppRunner();
        app.launch();
        // Taps cancel on the privacy dialog that launch left showing; follow then lets the app act
        // on the tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        app.follow();
        // Declining kills the process and leaves the agreement flag false. Nothing beyond
        // EntryPointActivity is started, so started holds exactly one activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(AppShareprences.getPrivaceAgree());
        assertTrue(app.top instanceof EntryPointActivity);
        assertEquals(1, app.started.size());
    }

    @Test
    public void guidePagesMoveTheDotAndTheThirdPageCloses() {
        AppRunner app = new AppRunner();
        app.launch();
        // Agreeing lets the app go on. After follow, SplashActivity is among the started
        // activities and its ViewPager shows the first guide page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        app.follow();
        SplashActivity splash = app.find(SplashActivity.class);
        ViewPager pager = splash.findViewById(R.id.viewpager);
        assertEquals("实名认证", ((TextView) pager.findViewById(R.id.mTitle)).getText().toString());
        pager.setCurrentItem(1);
        app.follow();
        // Both sides go through dots, so the two dot widths are compared with 6 and 16 after both
        // are divided by density and rounded. At density 1.5 the expected text is "4/11" (6/1.5=4,
        // 16/1.5≈10.67), which a second width of 17 also gives.
        assertEquals(dots(splash, 6, 16), dots(splash, splash.findViewById(R.id.v_guid_one_view).getWidth(),
                splash.findViewById(R.id.v_guid_two_view).getWidth()));
        assertFalse(splash.isFinishing());
        // Page index 1 leaves the splash open, but index 2, the third page, finishes it at once,
        // without a follow.
        pager.setCurrentItem(2);
        assertTrue(splash.isFinishing());

        // a second start: agreement and guide pages are not asked again
        app.started.clear();
        app.launch();
        assertTrue(app.top instanceof LoginActivity);
        // Because started was cleared, exactly two starts happened here: the entry activity and
        // the login screen, with no splash between them.
        assertEquals(2, app.started.size());
        // The latest dialog Robolectric recorded is not showing, so no privacy dialog is up on
        // this start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedStorageStillGoesOnToLogin() {
        AppRunner app = new AppRunner();
        // Only the two location permissions are granted beforehand, unlike launch, so the app has
        // to request the rest. start is used instead of launch so that nothing else is granted.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity entry = app.start(new Intent(AppRunner.app(), EntryPointActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        // This is the request the entry activity made after the agreement tap; its code and
        // permission list are echoed back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(entry).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        // Each requested permission is answered as granted except WRITE_EXTERNAL_STORAGE, whatever
        // its position in the request.
        for (int i = 0; i < answers.length; i++) {
            answers[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Delivers the answers straight to the activity, as the system would after its permission
        // dialog.
        entry.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // Passes once LoginActivity appears anywhere in started, even if another activity is on
        // top by then; waitFor fails after 15 s.
        app.waitFor("the login screen", () -> app.started.stream().anyMatch(a -> a instanceof LoginActivity));
    }

    /**
     * Turns two pixel widths into rounded dp values joined as "one/two"; for example, at density
     * 2, 12 px and 32 px give "6/16".
     */
    private static String dots(Activity a, int one, int two) {
        float d = a.getResources().getDisplayMetrics().density;
        return Math.round(one / d) + "/" + Math.round(two / d);
    }

    @Test
    public void agreementLinksOpenWebPages() {
        AppRunner app = new AppRunner();
        app.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy link inside the dialog opens its web page while the dialog stays up, so
        // commit can still be tapped afterwards.
        tapLink(app, privacy.findViewById(R.id.tvProtocl), "《隐私政策》");
        assertWeb(app, "/pet/privacyPolicy", "隐私协议");
        privacy.findViewById(R.id.tvCommmit).performClick();
        app.follow();
        // After agreeing, the login screen's own protocol text carries two links, which are tapped
        // in turn.
        TextView protocol = app.find(LoginActivity.class).findViewById(R.id.tv_login_protocl);
        tapLink(app, protocol, "《用户服务协议》");
        assertWeb(app, "/pet/userAgreement", "用户协议");
        tapLink(app, protocol, "《隐私保护政策》");
        assertWeb(app, "/pet/privacyPolicy", "隐私协议");
    }

    /**
     * Finds the ClickableSpan that covers the first character of the phrase in the view's styled
     * text and clicks it as a tap would. Exactly one span must cover that character, or the
     * assertion fails and names the phrase.
     */
    private static void tapLink(AppRunner app, TextView view, String phrase) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(phrase);
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(phrase, 1, spans.length);
        spans[0].onClick(view);
        app.follow();
    }

    /**
     * The activity on top must be the web activity, with the expected title extra and a last
     * loaded URL that ends in the path; the host is not checked.
     */
    private static void assertWeb(AppRunner app, String path, String title) {
        JSWebViewActivity web = (JSWebViewActivity) app.top;
        assertEquals(title, web.getIntent().getStringExtra(JSWebViewActivity.Companion.getTITLE()));
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.mOnezWebView)).getLastLoadedUrl().endsWith(path));
    }
}
