/*
 * Exercises the app's web page activity and the bridge a page reaches through prompt(). The prompt
 * helper builds a bridge message, hands it to the WebChromeClient's onJsPrompt, and compares the
 * last evaluated JavaScript before and after to find the app's answer. Tests open pages from the
 * personal tab or through ActionParser.parse. They then check the answers, the activities a bridge
 * call starts, the toolbar's right button and the share recorded by OnekeyShare. Pages on another
 * host and unknown functions get no answer.
 */
package com.zenvinia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zenvinia.pet.common.action.ActionParser;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;
import com.zenvinia.pet.module.auth.AuthActivity;
import com.zenvinia.share.dialog.NormalShareDialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

/** Job 31 (web pages and their JS bridge) and job 32 (share). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The bridge's answer for a successful call with empty data, as embedded in the expected
     * onComplete scripts.
     */
    private static final String OK = "{\"status\":{\"code\":0},\"data\":{}}";
    /**
     * Share parameters a page passes to showShare; the share test checks that each one reaches
     * OnekeyShare.
     */
    private static final String SHARE = "{\"title\":\"领养故事\",\"desc\":\"豆豆找到家了\","
            + "\"url\":\"http://web.example/m/#/story/1\",\"icon\":\"http://web.example/i.png\"}";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** What a page's prompt() sends; returns the script the app ran in the page in answer, or null. */
    static String prompt(AppRunner app, JSWebViewActivity page, String pageUrl, int port, String method, String params) {
        String message = "onez://bridge:" + port + "/" + method + "?" + Uri.encode(params);
        WebView view = page.findViewById(R.id.mOnezWebView);
        // The script evaluated before the call, so an unchanged value afterwards counts as no
        // answer.
        String before = shadowOf(view).getLastEvaluatedJavascript();
        boolean[] done = {false};
        // done is set when the result's callback fires, which happens when the app confirms or
        // cancels the prompt.
        JsPromptResult result = new JsPromptResult(r -> done[0] = true);
        // A true return means the app took the message as a bridge call.
        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, pageUrl, message, "", result));
        app.follow();
        assertTrue("prompt answered", done[0]);
        String after = shadowOf(view).getLastEvaluatedJavascript();
        // Returns null when nothing new was evaluated, as when the app ignores a call.
        return after == null || after.equals(before) ? null : after;
    }

    @Test
    public void feedbackPageReachesEachBridgeFunction() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000031");
        main.findViewById(R.id.tv_main_tab_personal).performClick();
        main.findViewById(R.id.rlFeedback).performClick();
        app.follow();
        JSWebViewActivity page = app.find(JSWebViewActivity.class);
        String url = "http://web.example/m/#/pet/feedback";
        // The feedback entry loads this URL under the app's web host.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.mOnezWebView)).getLastLoadedUrl());

        // The token from login must be non-empty, so the getAccessToken answer is checked against
        // a real value.
        String token = TokenHelper.Companion.getHelper().getToken();
        assertFalse(token.isEmpty());
        assertEquals("javascript:onezJsBridge.onComplete(1,{\"status\":{\"code\":0},\"data\":{\"token\":\"" + token + "\"}})",
                prompt(app, page, url, 1, "getAccessToken", "{}"));

        assertEquals("javascript:onezJsBridge.onComplete(2," + OK + ")", prompt(app, page, url, 2, "showShare", SHARE));
        // showShare both answers the page and starts the share dialog activity.
        assertTrue(app.top instanceof NormalShareDialogActivity);

        assertEquals("javascript:onezJsBridge.onComplete(3," + OK + ")",
                prompt(app, page, url, 3, "nativeAction", "{\"type\":1,\"url\":\"onez://authentication\"}"));
        assertTrue(app.top instanceof AuthActivity);

        // nativeGoBack answers first, then finishes the page itself.
        assertEquals("javascript:onezJsBridge.onComplete(4," + OK + ")", prompt(app, page, url, 4, "nativeGoBack", "{}"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareButtonAsksThePageWhichSharesToWechat() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000031");
        String url = "http://web.example/m/#/story/1";
        // A type 2 action opens a web page. Its right button names the share image and the page
        // function to call, onShare.
        ActionParser.parse(main, "{\"type\":2,\"url\":\"" + url + "\",\"navTitle\":\"领养故事\","
                + "\"navRightButton\":{\"imageName\":\"share\",\"nativeInvoke\":\"onShare\"}}");
        app.follow();
        JSWebViewActivity page = app.find(JSWebViewActivity.class);
        WebView view = page.findViewById(R.id.mOnezWebView);
        page.findViewById(R.id.iv_root_toolbar_right_image).performClick();
        app.follow();
        // Tapping the right button evaluates nativeInvokeJs in the page with the named function
        // and the OK payload.
        assertEquals("javascript:onezJsBridge.nativeInvokeJs('onShare'," + OK + ");", shadowOf(view).getLastEvaluatedJavascript());

        // The page answers that with a showShare call, simulated here as call number 7.
        prompt(app, page, url, 7, "showShare", SHARE);
        NormalShareDialogActivity share = app.find(NormalShareDialogActivity.class);
        share.findViewById(R.id.ll_share_item_wechat).performClick();
        // OnekeyShare.last records the last share, so each field of SHARE is checked against it,
        // and a toast reports success.
        assertEquals(Wechat.NAME, OnekeyShare.last.platform);
        assertEquals("领养故事", OnekeyShare.last.title);
        assertEquals("豆豆找到家了", OnekeyShare.last.text);
        assertEquals(url, OnekeyShare.last.url);
        assertEquals("http://web.example/i.png", OnekeyShare.last.imageUrl);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionWithoutTitleOpensItsPage() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000031");
        // Without navTitle or navRightButton, the page still opens.
        ActionParser.parse(main, "{\"type\":2,\"url\":\"http://web.example/m/#/story/1\"}");
        app.follow();
        assertTrue(app.top instanceof JSWebViewActivity);
    }

    @Test
    public void bridgeAnswersOnlyKnownFunctionsOfTheAppsOwnPages() {
        AppRunner app = new AppRunner();
        Activity main = app.mainAs("13900000031");
        // a right button the app has no image for: the page opens without one
        ActionParser.parse(main, "{\"type\":2,\"url\":\"http://other.example/a\",\"navTitle\":\"外部\","
                + "\"navRightButton\":{\"imageName\":\"close\",\"nativeInvoke\":\"onClose\"}}");
        app.follow();
        JSWebViewActivity page = app.find(JSWebViewActivity.class);
        assertEquals(View.GONE, page.findViewById(R.id.iv_root_toolbar_right_image).getVisibility());

        // A page on another host gets no answer, even for a function the bridge knows.
        assertNull(prompt(app, page, "http://other.example/a", 1, "getAccessToken", "{}"));
        // A function name the bridge does not know gets no answer, even from the app's host, and
        // the page stays open.
        assertNull(prompt(app, page, "http://web.example/m/#/a", 2, "deleteAccount", "{}"));
        assertFalse(page.isFinishing());

        // the page's own prompt() is left to the WebView's dialog, which answers it
        WebView view = page.findViewById(R.id.mOnezWebView);
        assertFalse(shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://web.example/m/#/a", "宠物的名字", "",
                new JsPromptResult(r -> { })));
    }
}
