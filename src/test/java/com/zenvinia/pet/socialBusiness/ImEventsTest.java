package com.zenvinia.pet.socialBusiness;

import static com.zenvinia.pet.socialBusiness.Social.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 23: IM events while the user is elsewhere in the app. */
@RunWith(RobolectricTestRunner.class)
public class ImEventsTest {
    private final AppRunner app = new AppRunner();

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void close() {
        Social.close(app);
    }

    @Test
    public void messageWhileElsewhereNotifiesAndRefreshesTheList() {
        MainActivity main = signIn(app, "13800000002");
        imSend("10001", "10002", "豆豆今天打了疫苗");
        Notification n = notification("豆豆今天打了疫苗");
        assertEquals("小花", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("10001", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("userId"));
        waitText(app, main.findViewById(R.id.fl_message_list_layout), "豆豆今天打了疫苗");
    }

    @Test
    public void signingInOnAnotherDeviceLogsThisOneOut() {
        signIn(app, "13800000002");
        im("login", "{\"user\":\"10002\",\"userSig\":\"\"}");
        await(app, LoginActivity.class);
        assertEquals("您已被踢下线", ShadowToast.getTextOfLatestToast());
    }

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
