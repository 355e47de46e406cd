package com.zenvinia.pet;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 (launch) with a stored session, and job 3 (main screen). */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void storedSessionStartsMainWithFourTabs() {
        AppRunner app = new AppRunner();
        app.loginByPhone("13900000011");
        app.started.clear();
        app.launch();
        MainActivity main = app.find(MainActivity.class);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
    }
}
