package com.zenvinia.pet.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;
import com.zenvinia.pet.login.activitys.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

/** Test steps of the login area. */
final class LoginScreen {
    /** A first start, agreed: the login screen (the guide pages lie above it). */
    static LoginActivity open(AppRunner app) {
        app.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommmit).performClick();
        app.follow();
        return app.find(LoginActivity.class);
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
