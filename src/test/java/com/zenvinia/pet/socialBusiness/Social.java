package com.zenvinia.pet.socialBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;
import com.zenvinia.pet.service.ModuleServiceUtil;
import com.zenvinia.pet.socialBusiness.page.chat.activity.ChatActivity;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/** Steps of the social tests: users signing in and out, what is on screen, the other user's IM messages. */
final class Social {
    private Social() {
    }

    /** The app from the launcher with phone's user signed in (another user is signed out first). */
    static MainActivity signIn(AppRunner app, String phone) {
        app.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tvCommmit).performClick();
            app.follow();
        }
        if (!(app.top instanceof MainActivity)) return login(app, phone);
        if (phone.equals(((TextView) app.top.findViewById(R.id.tv_my_phone)).getText().toString())) return (MainActivity) app.top;
        return switchUser(app, phone);
    }

    /**
     * The app's logout, then phone's user signs in on the login screen. First the app ends what the last step set
     * going, as it has the time that a real logout and SMS login take: its IM device fetches the messages that the
     * server sent (the app's logout leaves the IM signed in), the main looper hands them on, and IMMessageHandler
     * handles them on RxJava's single scheduler (first in, first out).
     */
    static MainActivity switchUser(AppRunner app, String phone) {
        String me = me();
        app.waitFor("the IM messages of " + me + " fetched", () -> newestHeld() >= newestAtServer(me));
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean handled = new AtomicBoolean();
        Schedulers.single().scheduleDirect(() -> handled.set(true));
        app.waitFor("the queued IM messages handled", handled::get);
        ModuleServiceUtil.HostService.mainService.logout();
        app.waitFor("login", () -> app.top instanceof LoginActivity);
        return login(app, phone);
    }

    private static MainActivity login(AppRunner app, String phone) {
        app.loginOnScreen(phone);
        gone(app);
        return (MainActivity) app.top;
    }

    /** Finished activities end (stop, destroy) as the system ends them. */
    static void gone(AppRunner app) {
        Instrumentation instrumentation = new Instrumentation();
        for (Activity a : app.started) {
            if (a.isFinishing() && !a.isDestroyed()) {
                instrumentation.callActivityOnPause(a);
                instrumentation.callActivityOnStop(a);
                instrumentation.callActivityOnDestroy(a);
            }
        }
        app.follow();
    }

    /** After a test: its screens close, so the next test's app has none of them. */
    static void close(AppRunner app) {
        for (Activity a : app.started) a.finish();
        gone(app);
    }

    /** The back key on activity until it finishes (a first one may close a panel), a while after it last showed something. */
    static void back(AppRunner app, Activity activity) {
        settle();
        while (!activity.isFinishing()) activity.onBackPressed();
        gone(app);
    }

    /** The app a second on: what it posted for later and its scrolls have run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The social tab's conversation with name, opened. */
    static ChatActivity openConversation(AppRunner app, MainActivity main, String name) {
        main.findViewById(R.id.tv_main_tab_social).performClick();
        clickRow(waitText(app, main.findViewById(R.id.fl_message_list_layout), name));
        return await(app, ChatActivity.class);
    }

    /** The activity of cls the app starts (a finished one does not count). */
    static <T extends Activity> T await(AppRunner app, Class<T> cls) {
        app.waitFor(cls.getSimpleName(), () -> cls.isInstance(app.top) && !app.top.isFinishing());
        return cls.cast(app.top);
    }

    static View waitText(AppRunner app, Activity activity, String text) {
        return waitText(app, activity.getWindow().getDecorView(), text);
    }

    /** Waits until a shown text under root contains text; that view. */
    static View waitText(AppRunner app, View root, String text) {
        Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text);
        try {
            app.waitFor("\"" + text + "\" on screen", () -> AppRunner.findShown(root, shows) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; toast " + ShadowToast.getTextOfLatestToast() + "; shown:\n" + AppRunner.texts(root));
        }
        return AppRunner.findShown(root, shows);
    }

    /** The list row holding v. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void clickRow(View v) {
        row(v).performClick();
    }

    /** Types text into the chat's input and sends it. */
    static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_chat_input)).setText(text);
        chat.findViewById(R.id.tv_chat_send).performClick();
    }

    /** The signed-in user's id. */
    static String me() {
        return UserCache.getCache().getmUserInfo().userId;
    }

    /** The id of the newest message that the app's IM device holds. */
    private static long newestHeld() {
        long newest = 0;
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) newest = Math.max(newest, c.getLastMsg().getMsgUniqueId());
        return newest;
    }

    /** The id of the newest message to or from user at the IM stand-in. */
    private static long newestAtServer(String user) {
        long newest = 0;
        for (JsonElement m : JsonParser.parseString(im("sync", "{\"user\":\"" + user + "\",\"session\":0,\"after\":0}"))
                .getAsJsonObject().getAsJsonArray("msgs")) newest = Math.max(newest, m.getAsJsonObject().get("id").getAsLong());
        return newest;
    }

    /** The other user sends a text through the IM stand-in. */
    static void imSend(String from, String to, String text) {
        im("send", "{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"elems\":[{\"type\":\"text\",\"text\":\"" + text + "\"}]}");
    }

    /** The IM stand-in's messages between user and peer (JSON). */
    static String imHistory(String user, String peer) {
        return im("history", "{\"user\":\"" + user + "\",\"peer\":\"" + peer + "\",\"before\":0,\"count\":50}");
    }

    /** How many of from's messages to the user are unread at the IM stand-in. */
    static int imUnread(String from, String to) {
        int n = 0;
        for (JsonElement m : JsonParser.parseString(imHistory(to, from)).getAsJsonObject().getAsJsonArray("msgs")) {
            if (m.getAsJsonObject().get("from").getAsString().equals(from) && !m.getAsJsonObject().get("read").getAsBoolean()) n++;
        }
        return n;
    }

    /** A call of the IM stand-in's protocol at the stand-in server, as another device makes it; the answer. */
    static String im(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.serverUrl + "/stub/im/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
