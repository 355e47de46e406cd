/*
 * Walks a fresh user from the personal tab through the info page to AuthActivity and checks
 * real-name verification. The success test supplies a photo by faking the camera page's result,
 * then fills in the name and ID. It then checks the toast, the changed badge on the personal tab
 * and one uploaded file in a temporary upload directory. The refusal test submits three times,
 * fixing one fault each time, which shows the order of the checks: name first, then ID number,
 * then photo.
 */
package com.zenvinia.pet.module.auth;

import static com.zenvinia.pet.module.personal.PersonalSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;
import com.zenvinia.pet.module.personal.PersonInfoSettingActivity;
import com.zenvinia.pet.module.personal.PersonalSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 27: real-name verification, from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /** A valid ID number (check digit per ISO 7064 MOD 11-2). */
    private static final String ID = "11010519491231002X";

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * openAuth sets this, so a test can read the personal tab's badge after verification.
     */
    private Activity main;

    /** Logs a new (not verified) user in and opens AuthActivity from the personal info page. */
    private AuthActivity openAuth(AppRunner app, String phone) {
        main = PersonalSteps.openPersonal(app, phone);
        main.findViewById(R.id.view_personal_info_bg).performClick();
        app.follow();
        app.find(PersonInfoSettingActivity.class).findViewById(R.id.flAuthLayout).performClick();
        app.follow();
        return app.find(AuthActivity.class);
    }

    private static void fill(Activity auth, String name, String id) {
        ((EditText) auth.findViewById(R.id.editAuthName)).setText(name);
        ((EditText) auth.findViewById(R.id.editAuthIdentityNum)).setText(id);
        auth.findViewById(R.id.tvAuthNowBtn).performClick();
    }

    /** The camera page's answer: the path of the photo it took. */
    private static void takePhoto(AppRunner app, AuthActivity auth) throws Exception {
        File photo = PersonalSteps.photo("auth");
        auth.findViewById(R.id.tvAuthPicCamera).performClick();
        app.follow();
        Activity camera = app.find(AuthCameraActivity.class);
        // The camera activity is finished by hand, and its answer goes to AuthActivity as
        // RESULT_OK with a "path" extra, matched to the intent that started it.
        camera.finish();
        shadowOf(auth).receiveResult(camera.getIntent(), Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
    }

    @Test
    public void validNameIdAndPhotoPassAndTheBadgeChanges() throws Exception {
        File qiniu = Files.createTempDirectory("qiniu").toFile();
        // The stub's uploads go to a fresh directory, so the file count below starts from zero.
        System.setProperty("stub.qiniu.dir", qiniu.getPath());
        AppRunner app = new AppRunner();
        AuthActivity auth = openAuth(app, "13900000271");
        // Before verification the badge reads personal_auth_none.
        assertEquals(main.getString(R.string.personal_auth_none), text(main, R.id.tv_my_auth_status));
        takePhoto(app, auth);
        fill(auth, "张三", ID);
        // AuthActivity finishing is the sign of success.
        app.waitFor("verified", auth::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        app.find(PersonInfoSettingActivity.class).finish();
        // The info page is finished, then main is paused and resumed as when the user goes back to
        // it, and only then is its badge read.
        PersonalSteps.backTo(app, main);
        assertEquals(main.getString(R.string.personal_auth), text(main, R.id.tv_my_auth_status));
        // AuthSyncHelper has uploaded the photo under <user>/auth/
        File uploads = new File(qiniu, OnezSession.Companion.getSession().getSessionId() + "/auth");
        // list() is null until the directory exists, so that case is checked before the length.
        app.waitFor("the photo uploaded", () -> uploads.list() != null && uploads.list().length == 1);
    }

    @Test
    public void invalidIdNumberOrMissingPhotoIsRefused() throws Exception {
        AppRunner app = new AppRunner();
        AuthActivity auth = openAuth(app, "13900000272");
        fill(auth, "", ID);
        assertEquals("输入真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // This is the same number with only the last character changed, so only the check digit is
        // wrong.
        fill(auth, "张三", "110105194912310021");
        assertEquals("输入身份证号不合法", ShadowToast.getTextOfLatestToast());
        fill(auth, "张三", ID);
        assertEquals("请添加上半身照片", ShadowToast.getTextOfLatestToast());
        app.follow();
        // After the missing-photo refusal the page stays open.
        assertFalse(auth.isFinishing());
    }
}
