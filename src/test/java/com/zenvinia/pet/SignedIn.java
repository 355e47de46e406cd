package com.zenvinia.pet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;

import com.zenvinia.apptool.session.OnezSession;

import org.robolectric.shadows.ShadowDialog;

/** Jobs 31-34: the main screen, logged in by phone in a class's first test; later tests start on the kept session. */
final class SignedIn {
    static Activity main(AppRunner app, String phone) {
        if (!OnezSession.Companion.getSession().hasSession()) return app.loginByPhone(phone);
        app.launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.tvCommmit).performClick();
        app.waitFor("MainActivity", () -> app.top instanceof MainActivity);
        return app.top;
    }

    /** Has ActivityManager.getRunningTasks report this activity on top, as the system does (Robolectric reports none). */
    static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.List.of(task));
    }
}
