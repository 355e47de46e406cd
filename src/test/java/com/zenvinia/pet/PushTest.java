/*
 * Checks push handling for a logged-in MainActivity: the JPush alias set after login, and
 * broadcasts shaped as JPush sends them when a notification or its button is tapped. Each test
 * reaches MainActivity through mainAs, sends a broadcast, and lets waitFor or follow run the app's
 * receiver.
 */
package com.zenvinia.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.common.push.MyJPushMessageReceiver;
import com.zenvinia.pet.module.auth.AuthActivity;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** Job 33 (push): the JPush alias is the user, and an opened notification runs its action. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aliasIsTheUserAndAnOpenedChatNotificationOpensTheChat() {
        AppRunner app = new AppRunner();
        app.mainAs("13900000041");
        // This is the session id stored at login. It must be non-empty, so the alias wait below
        // cannot pass on two empty values.
        String userId = OnezSession.Companion.getSession().getSessionId();
        assertFalse(userId.isEmpty());
        app.waitFor("the push alias", () -> userId.equals(JPushInterface.alias));

        // what JPush broadcasts when the user taps the notification
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.zenvinia.pet")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"{\\\"type\\\":1,\\\"url\\\":\\\"onez://chat?userId=10002\\\"}\"}");
        // The category is the app's package. The extra holds an action whose value is itself a
        // JSON string, hence the double escaping; it names type 1 with a chat URL carrying userId
        // 10002.
        AppRunner.app().sendBroadcast(opened);
        app.waitFor("the chat", () -> app.top instanceof ChatActivity);
        // The userId from the URL's query reaches ChatActivity as an intent extra.
        assertEquals("10002", app.top.getIntent().getStringExtra("userId"));
    }

    @Test
    public void notificationButtonRunsItsActionAndANotificationWithoutOneOpensNothing() {
        AppRunner app = new AppRunner();
        app.mainAs("13900000041");
        // started only grows, so an unchanged size after follow means the empty extra opened no
        // activity.
        int before = app.started.size();
        AppRunner.app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.zenvinia.pet").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        app.follow();
        assertEquals(before, app.started.size());

        // The button click goes explicitly to MyJPushMessageReceiver. It carries the action JSON
        // directly, not nested inside another JSON string as above.
        AppRunner.app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION)
                .setClass(AppRunner.app(), MyJPushMessageReceiver.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ACTION_EXTRA, "{\"type\":1,\"url\":\"onez://authentication\"}"));
        app.waitFor("the verification screen", () -> app.top instanceof AuthActivity);
    }
}
