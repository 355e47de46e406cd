package com.zenvinia.pet.module.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.token.OnezToken;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Steps of the personal area's tests: log in and open the personal tab, toasts, confirm dialogs, a photo. */
public final class PersonalSteps {
    private PersonalSteps() {
    }

    /** Logs in with the phone (after signing out a user of an earlier test) and opens the personal tab. */
    public static Activity openPersonal(AppRunner app, String phone) {
        while (OnezSession.Companion.getSession().hasSession()) { // (again if a late reload brought it back)
            OnezSession.Companion.getSession().clearSession();
            OnezToken.Companion.getOnezToken().clearToken();
            app.follow();
        }
        Activity main = app.loginByPhone(phone);
        main.findViewById(R.id.tv_main_tab_personal).performClick();
        app.follow();
        return main;
    }

    /** The user comes back to an activity that was covered: it pauses and resumes, as the system does it. */
    public static void backTo(AppRunner app, Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        app.follow();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void waitToast(AppRunner app, String text) {
        app.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps "ok" on the confirm dialog shown last. */
    public static void confirm(AppRunner app) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        app.follow();
    }

    /** A small magenta PNG file, as the photo picker or the camera would give. */
    public static File photo(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0xFF00FF);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Whether the view shows that photo (needs real bitmaps: GraphicsMode NATIVE). */
    public static boolean showsPhoto(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.MAGENTA;
    }
}
