// Stand-in for MobSDK (com.mob, not served): keeps the privacy grant and answers the app's context.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {
    static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
