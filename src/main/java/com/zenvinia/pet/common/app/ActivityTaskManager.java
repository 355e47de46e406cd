/*
 * Keeps a registry of live activities that callers add and remove, and answers lookups by class
 * name against it. getTopActivity asks the ActivityManager for the class name of the top activity
 * in the first running task, then picks a matching registered instance, preferring a resumed one.
 * finishToActivity and finishAllActivity close registered activities, and the latter also empties
 * the registry. The set is static, so every caller works on one shared collection.
 */
package com.zenvinia.pet.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.zenvinia.apptool.app.ApplicationContext;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityTaskManager {

    /**
     * The holder class defers creating the singleton until getInstance is first called.
     */
    private static class Holder {
        private static ActivityTaskManager instance = new ActivityTaskManager();
    }

    private ActivityTaskManager() {
        mActivitySet = new HashSet<>();
    }

    public static ActivityTaskManager getInstance() {
        return ActivityTaskManager.Holder.instance;
    }

    private static HashSet<Activity> mActivitySet = new HashSet<>();

    public void addActivity(Activity activity) {
        mActivitySet.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivitySet.remove(activity);
    }

    public List<Activity> getActivity(Class<? extends Activity> classz) {
        return getActivity(classz.getName());
    }

    /**
     * Returns null when the top class name is empty or no registered activity has that class name.
     */
    public Activity getTopActivity() {
        String name = getTopActivityClassName();
        List<Activity> list = getActivity(name);
        try {
            // prefer the instance that is currently resumed
            Field field = Activity.class.getDeclaredField("mResumed");
            // Reflection failures are ignored, and the method then falls back to the first
            // matching instance in set order.
            field.setAccessible(true);
            for (Activity activity : list) {
                if ((boolean) field.get(activity)) {
                    return activity;
                }
            }
        } catch (Exception e) {
        }
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    private String getTopActivityClassName() {
        String activityName = "";
        try {
            ActivityManager am = (ActivityManager) ApplicationContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first task is requested; any failure leaves the empty name, which matches
            // no activity.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0
                    && runningTaskInfo.get(0) != null
                    && runningTaskInfo.get(0).topActivity != null) {
                activityName = runningTaskInfo.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
        }

        return activityName;
    }

    private List<Activity> getActivity(String activityName) {
        List<Activity> activityList = new LinkedList<>();
        for (Activity activity : mActivitySet) {
            if (activity.getClass().getName().equals(activityName)) {
                activityList.add(activity);
            }
        }
        return activityList;
    }

    /**
     * Finishes each activity visited after the first one whose class is tagName, with visits in
     * the HashSet's iteration order; activities of that class are left open.
     */
    public void finishToActivity(String tagName) {
        boolean isFind = false;
        for (Activity activity : mActivitySet) {
            if (activity.getClass().getName().equals(tagName)) {
                isFind = true;
            } else if (isFind) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        Iterator<Activity> iterator = mActivitySet.iterator();
        Activity activity = null;
        while (iterator.hasNext()) {
            activity = iterator.next();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivitySet.clear();
    }

}
