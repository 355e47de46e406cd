/*
 * Robolectric tests of session and token persistence through SessionStorage and the apptool
 * greenDAO database. The first test round-trips values through fresh OnezSession and OnezToken
 * objects and then clears them. The second pins the io scheduler to one held thread to check that
 * values set while stored ones are still being read survive. Database work is asynchronous, so
 * both tests wait, by polling or by draining the io thread.
 */
package com.zenvinia.apptool.db.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvinia.apptool.db.DatabaseManager;
import com.zenvinia.apptool.db.entitys.UserInfo;
import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.apptool.token.OnezToken;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Issue 5: a session, a token and a user stored in the apptool greenDAO database and read back. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionTest {

    /** Waits for the io thread's database work. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Five-second deadline, polled every 20 ms. The condition is checked before the deadline,
        // so one that turns true just in time still passes.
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
        // Both keys must exist before the restart is simulated; otherwise the fresh objects below
        // could find nothing stored.
        await("the rows written", () -> SessionStorage.Companion.getStorage().hasValue("token_id")
                && SessionStorage.Companion.getStorage().hasValue("session_id"));

        // fresh objects, as after a restart, read what the database holds
        DatabaseManager.getInstance().getDaoSession().clear();
        OnezSession session = new OnezSession();
        OnezToken token = new OnezToken();
        // The fresh objects fill in from storage on the io thread, so the values are polled for
        // rather than read once.
        await("the stored session and token", () -> session.getSessionId().equals("u7") && token.hasToken());
        assertEquals("t7", token.getToken());
        UserInfo user = new UserInfoStorage().getUser("u7");
        assertEquals("13900000007", user.mobile);
        assertTrue(user.isAuth());

        token.clearToken();
        session.clearSession();
        // hasToken turns false at once, while the row deletions happen later, so only the
        // deletions are awaited.
        assertFalse(token.hasToken());
        await("the rows removed", () -> !SessionStorage.Companion.getStorage().hasValue("token_id")
                && !SessionStorage.Companion.getStorage().hasValue("session_id"));
        assertNull(DatabaseManager.getInstance().getDaoSession().getSessionDao().load("token_id"));
    }

    /** A login soon after the start: the stored values, read late on the io thread, replace none of the new ones. */
    @Test
    public void sessionAndTokenSetWhileTheStoredOnesAreReadAreKept() throws Exception {
        SessionStorage.Companion.getStorage().setValue("session_id", "u8");
        SessionStorage.Companion.getStorage().setValue("token_id", "t8");
        // one io thread, held at two points, so the reads come at the times a slow database gives them
        ExecutorService io = Executors.newSingleThreadExecutor();
        // first holds io from the outset, held reports that the second blocking task has started,
        // and second then releases it.
        CountDownLatch first = new CountDownLatch(1), second = new CountDownLatch(1), held = new CountDownLatch(1);
        io.execute(() -> awaitLatch(first));
        // From here, every Schedulers.io() use runs on that single queued thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        try {
            OnezSession session = new OnezSession();
            OnezToken token = new OnezToken();
            session.setSessionId("u9");
            io.execute(() -> { held.countDown(); awaitLatch(second); });
            // Releasing first lets everything queued so far run in order. Once held counts down,
            // all of it has finished, including anything the constructors and setSessionId queued.
            first.countDown();
            held.await();
            // Set while io is still held, so any write it queues waits behind the blocked task.
            token.setToken("t9");
            second.countDown();
            // Each empty task finishes only after those queued before it. The second also covers
            // work queued while the first was waiting.
            io.submit(() -> { }).get();
            io.submit(() -> { }).get();
            assertEquals("u9", session.getSessionId());
            assertEquals("t9", token.getToken());
            assertEquals("t9", SessionStorage.Companion.getStorage().getValue("token_id"));
        } finally {
            // Restores the normal io scheduler for other tests and lets the thread end.
            RxJavaPlugins.setIoSchedulerHandler(null);
            io.shutdown();
        }
    }

    private static void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
