package com.zenvinia.apptool.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application set by init, which the application calls first in onCreate.
 */
public class ApplicationContext {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication.getApplicationContext();
    }

    public static Application getApplication() {
        return sApplication;
    }
}
