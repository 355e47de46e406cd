package com.zenvinia.pet.module.personal;

import android.app.Activity;
import android.widget.TextView;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Steps of the personal area's tests: log in and open the personal tab, toasts, confirm dialogs, a photo. */
final class PersonalSteps {
    private PersonalSteps() {
    }

    /** Logs in with the phone and opens the personal tab; returns MainActivity. */
    static Activity openPersonal(AppRunner app, String phone) {
        Activity main = app.loginByPhone(phone);
        main.findViewById(R.id.tv_main_tab_personal).performClick();
        app.follow();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitToast(AppRunner app, String text) {
        app.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "ok" on the confirm dialog shown last. */
    static void confirm(AppRunner app) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        app.follow();
    }

    /** A small PNG file, as the photo picker or the camera would give. */
    static File photo(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
