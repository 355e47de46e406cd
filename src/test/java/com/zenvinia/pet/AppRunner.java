package com.zenvinia.pet;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.login.activitys.LoginActivity;

import com.zenvinia.pet.module.entrypoint.EntryPointActivity;
import com.zenvinia.stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part of running the app under Robolectric: the stand-in server, the permissions a user grants, and
 * starting each activity that the app asks for, as the system would.
 */
public final class AppRunner {
    public static String serverUrl;

    /** Starts the stand-in server and points the app at it; call before the application is created. */
    public static void startServer() throws Exception {
        if (serverUrl == null) serverUrl = StubServer.start(0);
        System.setProperty("onez.http.host", serverUrl);
    }

    /** The stand-in server starts afresh on the same port, with its starting data. */
    public static void restartServer() throws Exception {
        StubServer.start(Integer.parseInt(serverUrl.substring(serverUrl.lastIndexOf(':') + 1)));
    }

    public Activity top;
    /** Every activity started so far, in order. */
    public final java.util.List<Activity> started = new java.util.ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches EntryPointActivity as the launcher does, with the permissions granted, and follows the app. */
    public Activity launch() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        start(new Intent(app(), EntryPointActivity.class));
        return follow();
    }

    /** Runs the main looper (and what background threads post to it) for a while, starting requested activities. */
    public Activity follow() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            step();
        }
        return top;
    }

    /** Waits until the condition holds, following the app meanwhile; fails after 15 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            step();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.LinkedList<Intent> intents = new java.util.LinkedList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) intents.addFirst(next);
        for (Intent next : intents) {
            if (next.getComponent() != null) start(next);
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }

    /** Starts an activity as the system would. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(top);
            // ActivityManager reports it on top, as the system does (Robolectric reports no task)
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(task));
            return top;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in with a phone number through the login screen (the first start, agreed), and returns MainActivity. */
    public Activity loginByPhone(String phone) {
        launch();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
            follow();
        }
        return loginOnScreen(phone);
    }

    /** On the login screen: the phone number, a new code from the server, the login; returns MainActivity. */
    public Activity loginOnScreen(String phone) {
        String oldCode = StubServer.lastCode(phone);
        Activity login = find(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code_button).performClick();
        waitFor("a new code", () -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(oldCode));
        shadowOf(Looper.getMainLooper()).idle(); // what the tap posted runs: ButterKnife takes taps again
        // the six-digit code logs in by itself (the screen taps its login button)
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(StubServer.lastCode(phone));
        waitFor("MainActivity", () -> top instanceof MainActivity);
        return top;
    }

    /** MainActivity as that user: a phone login the first time in a JVM, later a start on the stored session. */
    public MainActivity mainAs(String phone) {
        return OnezSession.Companion.getSession().hasSession() ? restart() : (MainActivity) loginByPhone(phone);
    }

    /** The app started again from the launcher, with a stored session: MainActivity. */
    public MainActivity restart() {
        started.clear();
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.tvCommmit).performClick();
        waitFor("MainActivity", () -> top instanceof MainActivity);
        follow();
        return (MainActivity) top;
    }

    /** The last started activity of that class. */
    public <T extends Activity> T find(Class<T> cls) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (cls.isInstance(started.get(i))) return cls.cast(started.get(i));
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** The first shown view under view (itself included) that matches, or null. */
    public static View findShown(View view, Predicate<View> matches) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (matches.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), matches);
            if (found != null) return found;
        }
        return null;
    }

    /** The visible texts under a view, each with its view id, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "-";
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
            out.append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
