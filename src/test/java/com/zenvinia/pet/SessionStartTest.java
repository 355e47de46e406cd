/*
 * Checks that a session stored by one phone login lets three later launches, each as if in a new
 * process, land on MainActivity without the login screen. Each round nulls the in-memory
 * singletons by reflection, waits for the stored session to be read again, then relaunches. It
 * then checks the four main pages, the name and phone on the personal tab, and the stored session
 * id.
 */
package com.zenvinia.pet;

import static com.zenvinia.pet.module.personal.PersonalSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.viewpager.widget.ViewPager;

import com.zenvinia.apptool.cache.UserCache;
import com.zenvinia.apptool.db.storage.SessionStorage;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.token.OnezToken;
import com.zenvinia.pet.common.network.config.TokenHelper;
import com.zenvinia.pet.login.activitys.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 1 (launch) with a stored session, and job 3 (main screen). */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void storedSessionStartsMainInANewProcess() {
        AppRunner app = new AppRunner();
        app.loginByPhone("13800000002");
        // Three rounds show that each relaunch still leaves the stored session usable for the next
        // one.
        for (int i = 0; i < 3; i++) {
            // a new process: the stored rows stay; the session, token and user in memory are gone
            app.follow();
            // Nulling the static fields named instance drops the objects held in memory, while the
            // stored rows stay.
            ReflectionHelpers.setStaticField(OnezSession.class, "instance", null);
            ReflectionHelpers.setStaticField(OnezToken.class, "instance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            UserCache.getCache().setmUserInfo(null);
            OnezSession.Companion.getSession(); // as OnezPetApplication.onCreate
            // The launch must not begin before hasSession reports the stored session.
            app.waitFor("the stored session read", () -> OnezSession.Companion.getSession().hasSession());

            app.started.clear();
            app.launch();
            app.waitFor("MainActivity", () -> app.top instanceof MainActivity);
            MainActivity main = (MainActivity) app.top;
            assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
            main.findViewById(R.id.tv_main_tab_personal).performClick();
            app.follow();
            assertEquals("阿杰", text(main, R.id.tv_my_name));
            assertEquals("13800000002", text(main, R.id.tv_my_phone));
            assertFalse(main.isFinishing());
            // Since started is cleared before each launch, this covers only the current round.
            assertFalse(app.started.stream().anyMatch(a -> a instanceof LoginActivity));
            // The stored session_id row must equal 10002 for this user after every round.
            assertEquals("10002", SessionStorage.Companion.getStorage().getValue("session_id"));
        }
    }
}
