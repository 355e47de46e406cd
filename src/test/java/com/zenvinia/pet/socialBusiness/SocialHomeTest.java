/*
 * Robolectric tests of the social tab and what IM events do while the user is elsewhere in the
 * app. The tests cover the conversation list and its unread counts, one list surviving activity
 * recreation, the system and like notice lists, a notification for a message that arrives outside
 * a chat, and being logged out when the same user signs in on another device. Messages from other
 * users are posted to the server's IM endpoints through Social, and each test waits on the screen,
 * because delivery runs apart from the test thread.
 */
package com.zenvinia.pet.socialBusiness;

import static com.zenvinia.pet.socialBusiness.Social.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;
import com.zenvinia.pet.socialBusiness.page.message.activity.FunMessageListActivity;
import com.zenvinia.pet.socialBusiness.page.message.activity.SystemMesageListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-19 and 23: the social tab's conversations, the notices lists, IM events while elsewhere in the app. */
@RunWith(RobolectricTestRunner.class)
public class SocialHomeTest {
    /**
     * A new AppRunner for each test instance; close() finishes every activity it started.
     */
    private final AppRunner app = new AppRunner();

    /**
     * The server is started once for the class, before any test signs in.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void close() {
        Social.close(app);
    }

    @Test
    public void conversationListCountsUnreadMessagesAndOpensTheChat() {
        // Both messages are sent before the recipient signs in, so they reach the app together at
        // IM login.
        imSend("10001", "10003", "小米你好");
        imSend("10001", "10003", "球球找到家了吗");
        MainActivity main = signIn(app, "13800000003"); // both come at the IM login, in one batch
        main.findViewById(R.id.tv_main_tab_social).performClick();
        // The row is found by the newest message's text, which the conversation row shows as its
        // preview.
        View row = row(waitText(app, main.findViewById(R.id.fl_message_list_layout), "球球找到家了吗"));
        assertEquals("小花", ((TextView) row.findViewById(R.id.tv_message_item_nickname)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_message_item_unread_num)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_main_tab_social_unread).getVisibility());
        row.performClick();
        ChatActivity chat = await(app, ChatActivity.class);
        waitText(app, chat, "小米你好");
        // The chat is opened for the sender's user id, carried in the intent's userId extra.
        assertEquals("10001", chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void recreatedScreenKeepsOneConversationList() {
        signIn(app, "13800000002");
        // A second MainActivity is built and set up directly, so that it can be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation runs the whole lifecycle again on the same screen, which is where a second
        // list could be added.
        main.recreate(); // as on a screen rotation
        // Registered with the app, so that close() also finishes it after the test.
        app.started.add(main.get());
        app.follow();
        // The list container must hold exactly one child after recreation.
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.fl_message_list_layout)).getChildCount());
    }

    @Test
    public void systemNoticesShowTheServersNoticesAndTapRunsTheAction() {
        signIn(app, "13800000002").findViewById(R.id.tv_sys_message).performClick();
        SystemMesageListActivity list = await(app, SystemMesageListActivity.class);
        View row = row(waitText(app, list, "欢迎来到领养平台"));
        // A notice the user has not opened yet shows its dot.
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_sys_msg_point_tip).getVisibility()); // unread
        row.findViewById(R.id.card_sys_msg_layout).performClick();
        // Tapping the card runs the notice's action, which here opens the web page screen.
        await(app, JSWebViewActivity.class);
    }

    @Test
    public void likeNoticesShowTheServersLikes() {
        signIn(app, "13800000002").findViewById(R.id.tv_play_message).performClick();
        FunMessageListActivity list = await(app, FunMessageListActivity.class);
        waitText(app, list, "小花 喜欢了你的 团子");
        waitText(app, list, "小米 喜欢了你的 团子");
    }

    @Test
    public void messageWhileElsewhereNotifiesAndRefreshesTheList() {
        MainActivity main = signIn(app, "13800000002");
        imSend("10001", "10002", "豆豆今天打了疫苗");
        // The main screen is on top, not a chat, so the app raises a system notification for the
        // message.
        Notification n = notification("豆豆今天打了疫苗");
        assertEquals("小花", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification's pending intent carries the sender's id, for opening that chat.
        assertEquals("10001", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("userId"));
        // The conversation list also refreshes to show the new message.
        waitText(app, main.findViewById(R.id.fl_message_list_layout), "豆豆今天打了疫苗");
    }

    @Test
    public void signingInOnAnotherDeviceLogsThisOneOut() {
        signIn(app, "13800000002");
        // A second IM login for the signed-in user's id, made straight at the server as another
        // device would make it.
        im("login", "{\"user\":\"10002\",\"userSig\":\"\"}");
        await(app, LoginActivity.class);
        // The app reacts by returning to the login screen with this toast.
        assertEquals("您已被踢下线", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls the shadow NotificationManager until a notification's text equals text, then returns
     * it. The array lets the lambda store the match; String.valueOf turns a missing text into
     * "null" rather than failing, and if several match, the last one wins.
     */
    private Notification notification(String text) {
        NotificationManager manager = AppRunner.app().getSystemService(NotificationManager.class);
        Notification[] found = new Notification[1];
        app.waitFor("a notification of " + text, () -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) found[0] = n;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
