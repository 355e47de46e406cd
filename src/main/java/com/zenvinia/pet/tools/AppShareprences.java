/*
 * A static helper around one private SharedPreferences file, taken from the application context on
 * every call. Private typed getters and setters sit underneath public accessors for three flags:
 * notifications, first start and privacy agreement. The class keeps no state of its own, and every
 * write goes through apply().
 */
package com.zenvinia.pet.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvinia.apptool.app.ApplicationContext;

public class AppShareprences {
    private static final String NAME = "com.zenvinia.pet.app_prences";
    private static final String KEY_NOTIFY_SWITCH = "notify_switch";


    /**
     * Android caches preferences per file name, so repeated calls return the same object.
     */
    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }


    /**
     * apply() updates the in-memory values at once and writes to disk in the background, reporting
     * no result.
     */
    private static void putSpInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    private static int getSpInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    private static void putSpString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    /**
     * Returns an empty string when the key is absent.
     */
    private static String getSpString(String name) {
        return getSharedPreferences().getString(name, "");
    }

    private static String getSpString(String name, String defaultValue) {
        return getSharedPreferences().getString(name, defaultValue);
    }

    private static void putSpBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    private static boolean getSpBoolean(String name) {
        return getSharedPreferences().getBoolean(name, false);
    }

    private static boolean getSpBoolean(String name, boolean defaultValue) {
        return getSharedPreferences().getBoolean(name, defaultValue);
    }

    private static long getLong(String name) {
        return getSharedPreferences().getLong(name, 0);
    }

    private static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    /**
     * Defaults to true, so notifications count as on until a value is stored.
     */
    public static boolean getNotifySwitch() {
        return getSpBoolean(KEY_NOTIFY_SWITCH, true);
    }


    public static void updateNotifySwitch(boolean newSwitch) {
        putSpBoolean(KEY_NOTIFY_SWITCH, newSwitch);
    }

    private static final String KEY_FRIST_START = "frist_start";

    /**
     * Reads false until updateFristStart has written a value.
     */
    public static boolean getFristStart() {
        return getSpBoolean(KEY_FRIST_START);
    }

    public static void updateFristStart(boolean start) {
        putSpBoolean(KEY_FRIST_START, start);
    }


    private static final String KEY_PRIVACE_AGREE = "privace_agree";

    public static boolean getPrivaceAgree() {
        return getSpBoolean(KEY_PRIVACE_AGREE);
    }

    /**
     * Only ever stores true. Nothing here sets the flag back to false.
     */
    public static void updatePrivaceAgree() {
        putSpBoolean(KEY_PRIVACE_AGREE, true);
    }

}
