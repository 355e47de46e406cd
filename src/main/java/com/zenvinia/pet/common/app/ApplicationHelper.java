/*
 * Holds a debug flag read from the app's debuggable flag and a Handler bound to the main thread.
 */
package com.zenvinia.pet.common.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Application helper of common module
 *
 */
public class ApplicationHelper {

    /**
     * substitute of @see BuildConfig.DEBUG
     */
    public static boolean IS_DEBUG = true;
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        // IS_DEBUG stays true until init runs.
        IS_DEBUG = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
