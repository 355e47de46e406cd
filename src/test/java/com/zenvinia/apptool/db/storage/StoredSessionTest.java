package com.zenvinia.apptool.db.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinia.apptool.bean.SimpleUser;
import com.zenvinia.apptool.db.DatabaseManager;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.token.OnezToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Issue 5: a session, a token and a user stored in the apptool greenDAO database and read back. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionTest {

    /** Waits for the io thread's database work. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    @Test
    public void sessionTokenAndUserAreReadBackFromTheDatabase() throws Exception {
        OnezSession.Companion.getSession().setSessionId("u7");
        OnezToken.Companion.getOnezToken().setToken("t7");
        UserInfoStorage.Companion.getStorage().addUser(new UserInfo("u7", "团团", "a.png", "13900000007", 1));
        await("the rows written", () -> SessionStorage.Companion.getStorage().hasValue("token_id")
                && SessionStorage.Companion.getStorage().hasValue("session_id"));

        // fresh objects, as after a restart, read what the database holds
        DatabaseManager.getInstance().getDaoSession().clear();
        OnezSession session = new OnezSession();
        OnezToken token = new OnezToken();
        await("the stored session and token", () -> session.getSessionId().equals("u7") && token.hasToken());
        assertEquals("t7", token.getToken());
        UserInfo user = new UserInfoStorage().getUser("u7");
        assertEquals("13900000007", user.mobile);
        assertTrue(user.isAuth());

        // a nickname/avatar update keeps the rest of the record, and a new user is stored under its id
        new UserInfoStorage().addUser(new SimpleUser(new UserInfo("u7", "圆圆", "b.png", null, 0)));
        new UserInfoStorage().addUser(new SimpleUser("u8", "c.png"));
        DatabaseManager.getInstance().getDaoSession().clear();
        user = new UserInfoStorage().getUser("u7");
        assertEquals("圆圆", user.userName);
        assertEquals("13900000007", user.mobile);
        assertEquals("c.png", new UserInfoStorage().getUser("u8").avatar);

        token.clearToken();
        session.clearSession();
        assertFalse(token.hasToken());
        assertFalse(session.hasSession());
        await("the rows removed", () -> !SessionStorage.Companion.getStorage().hasValue("token_id")
                && !SessionStorage.Companion.getStorage().hasValue("session_id"));
        assertNull(DatabaseManager.getInstance().getDaoSession().getSessionDao().load("token_id"));
    }
}
