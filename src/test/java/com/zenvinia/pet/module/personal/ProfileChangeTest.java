/*
 * Changes the avatar and the nickname from the personal info page and checks that each change
 * survives a restart of the app with the stored session. The avatar test points the stub photo
 * picker at a magenta PNG and the uploads at a temporary directory. It then checks the picture
 * shown before and after the change, and that one file was uploaded. The nickname test first saves
 * an empty name, which must be refused, then a real one.
 */
package com.zenvinia.pet.module.personal;

import static com.zenvinia.pet.module.personal.PersonalSteps.openPersonal;
import static com.zenvinia.pet.module.personal.PersonalSteps.showsPhoto;
import static com.zenvinia.pet.module.personal.PersonalSteps.text;
import static com.zenvinia.pet.module.personal.PersonalSteps.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.MainActivity;
import com.zenvinia.pet.R;
import com.zenvinia.pet.module.personal.activitys.NameChangeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 25 (avatar) and 26 (nickname), each still shown after a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileChangeTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Starts the app again from the launcher with the stored session, on the personal tab. */
    private static Activity restart(AppRunner app) {
        // The list is emptied so the restart's activities are not mixed with those of the first
        // run.
        app.started.clear();
        app.launch();
        // There is no login step, because the stored session alone must lead to MainActivity.
        app.waitFor("MainActivity", () -> app.top instanceof MainActivity);
        app.top.findViewById(R.id.tv_main_tab_personal).performClick();
        app.follow();
        return app.top;
    }

    @Test
    public void newAvatarIsUploadedShownAndKeptAfterRestart() throws Exception {
        File qiniu = Files.createTempDirectory("qiniu").toFile();
        System.setProperty("stub.qiniu.dir", qiniu.getPath());
        // The stub picker answers with this magenta file.
        System.setProperty("stub.photo.file", PersonalSteps.photo("avatar").getPath());
        AppRunner app = new AppRunner();
        openPersonal(app, "13900000251").findViewById(R.id.view_personal_info_bg).performClick();
        app.follow();
        Activity info = app.find(PersonInfoSettingActivity.class);
        // The class's native graphics mode gives real bitmaps for showsPhoto to read. No magenta
        // shows before the change, so the later check proves the new photo.
        assertFalse(showsPhoto(info.findViewById(R.id.mPersonalAvatarView)));
        info.findViewById(R.id.mPersonalAvatarView).performClick();
        waitToast(app, "更新成功");
        app.follow();
        assertTrue(showsPhoto(info.findViewById(R.id.mPersonalAvatarView)));
        String userId = OnezSession.Companion.getSession().getSessionId();
        // Exactly one file under the user's avatar folder means the upload happened once.
        assertEquals(1, new File(qiniu, userId + "/avatar").list().length);

        ImageView avatar = restart(app).findViewById(R.id.iv_my_avatar);
        // This is waited for, since the tab may load the image after it is shown.
        app.waitFor("the new avatar on the personal tab", () -> showsPhoto(avatar));
    }

    @Test
    public void newNicknameIsShownAfterRestartAndEmptyIsRefused() {
        AppRunner app = new AppRunner();
        openPersonal(app, "13900000261").findViewById(R.id.view_personal_info_bg).performClick();
        app.follow();
        app.find(PersonInfoSettingActivity.class).findViewById(R.id.flUserNameLayout).performClick();
        app.follow();
        NameChangeActivity change = app.find(NameChangeActivity.class);
        EditText name = change.findViewById(R.id.tvEditName);
        name.setText("");
        change.findViewById(R.id.tv_root_toolbar_right_text).performClick();
        // An empty name gives the input_empty_type toast, and the page stays open.
        assertEquals(change.getString(R.string.input_empty_type), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        name.setText("团团");
        change.findViewById(R.id.tv_root_toolbar_right_text).performClick();
        app.waitFor("the name saved", change::isFinishing);
        // The info page is paused and resumed as on returning to it, so it shows the saved name.
        PersonalSteps.backTo(app, app.find(PersonInfoSettingActivity.class));
        assertEquals("团团", text(app.find(PersonInfoSettingActivity.class), R.id.tvNameView));

        assertEquals("团团", text(restart(app), R.id.tv_my_name));
    }
}
