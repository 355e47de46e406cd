/*
 * Logs in the stub user who already has a name and verification, then checks the three texts on
 * the personal tab. It then clicks each of the tab's nine entries in turn and checks which
 * activity opens. entries and pages are parallel arrays, and the last three entries are web pages
 * whose url extra is checked too.
 */
package com.zenvinia.pet.module.personal;

import static com.zenvinia.pet.module.personal.PersonalSteps.openPersonal;
import static com.zenvinia.pet.module.personal.PersonalSteps.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvinia.pet.AppRunner;
import com.zenvinia.pet.R;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyAdoptActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyBoxPetActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyFosterActivity;
import com.zenvinia.pet.adoptBusiness.page.mine.activity.MyLikePetActivity;
import com.zenvinia.pet.common.ui.widget.JSWebViewActivity;
import com.zenvinia.pet.module.personal.activitys.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void personalTabShowsUserAndOpensItsPages() {
        AppRunner app = new AppRunner();
        // The stub server already knows this number, with the nickname and verified state that are
        // checked below.
        Activity main = openPersonal(app, "13800000001");
        assertEquals("小花", text(main, R.id.tv_my_name));
        assertEquals("13800000001", text(main, R.id.tv_my_phone));
        assertEquals(main.getString(R.string.personal_auth), text(main, R.id.tv_my_auth_status));

        int[] entries = {R.id.view_personal_info_bg, R.id.ll_personal_my_foster, R.id.ll_personal_my_adopt,
                R.id.ll_personal_home_like_pet_layout, R.id.ll_personal_home_box_pet_layout, R.id.rlSettingLayout,
                R.id.rlFeedback, R.id.rlAbout, R.id.iv_report};
        Class<?>[] pages = {PersonInfoSettingActivity.class, MyFosterActivity.class, MyAdoptActivity.class,
                MyLikePetActivity.class, MyBoxPetActivity.class, SettingActivity.class, JSWebViewActivity.class,
                JSWebViewActivity.class, JSWebViewActivity.class};
        // These are the paths for entries 6 to 8, in order: feedback, about and report.
        String[] urls = {"/pet/feedback", "/pet/about", "/pet/report/10001"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            app.follow();
            assertEquals(pages[i], app.top.getClass());
            if (i >= 6) {
                String url = app.top.getIntent().getStringExtra("url");
                assertEquals(urls[i - 6], url.substring(url.indexOf("/pet/")));
            }
            // Each page is finished, so the next click starts from main again.
            app.top.finish();
        }
    }
}
