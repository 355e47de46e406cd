package com.zenvinia.pet;

import android.app.Activity;
import android.app.Dialog;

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
}
