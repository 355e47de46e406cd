/*
 * Static helpers that keep adoption-module settings in one private SharedPreferences file. The
 * file is looked up by name through ApplicationContext on every call, so ApplicationContext must
 * be initialised before any method here runs. The public methods cover two area-version strings
 * and the home city name and code, all stored as strings.
 */
package com.zenvinia.pet.adoptBusiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvinia.apptool.app.ApplicationContext;

public class AdoptShareprences {

    /**
     * Name of the preferences file itself; renaming it starts from an empty file and loses what
     * devices have saved.
     */
    private static final String NAME = "com.zenvinia.pet.adoptBusiness_prences";
    /**
     * The key strings are what devices have stored: changing them would orphan saved values.
     */
    private static final String KEY_AREA_VERSION = "city_area_version";
    private static final String KEY_HOT_AREA_VERSION = "hot_city_area_version";

    /**
     * Home city keys; their getters supply fixed defaults when nothing is stored.
     */
    private static final String KEY_CITY_CODE = "home_city_code";
    private static final String KEY_CITY_NAME = "home_city_name";


    private static SharedPreferences getSharedPreferences() {
        return ApplicationContext.getContext().getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * Each put opens its own editor and calls apply(), which writes asynchronously. Consecutive
     * puts are therefore separate writes rather than one batch.
     */
    private static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    private static int getInt(String key,int def) {
        return getSharedPreferences().getInt(key, def);
    }

    private static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    /**
     * Returns an empty string when the key was never written, which is what the area-version
     * getters yield on first run.
     */
    private static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    private static String getString(String key,String def) {
        return getSharedPreferences().getString(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    private static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    private static boolean getBoolean(String key,boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static long getLong(String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    private static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putAreaVersion(String version){
        putString(KEY_AREA_VERSION,version);
    }

    public static String getAreaVersion(){
        return getString(KEY_AREA_VERSION);
    }

    public static void putHotAreaVersion(String version){
        putString(KEY_HOT_AREA_VERSION,version);
    }

    public static String getHotAreaVersion(){
        return getString(KEY_HOT_AREA_VERSION);
    }


    public static void putHomeCityName(String cityName){putString(KEY_CITY_NAME,cityName);}

    /**
     * Until putHomeCityName has been called, this returns a fixed built-in name rather than an
     * empty string.
     */
    public static String getHomeCityName(){return getString(KEY_CITY_NAME,"广州市");}

    public static void putHomeCityCode(String cityCode){putString(KEY_CITY_CODE,cityCode);}

    /**
     * Like getHomeCityName, this falls back to a fixed built-in code until putHomeCityCode has
     * been called.
     */
    public static String getHomeCityCode(){return getString(KEY_CITY_CODE,"440106");}
}
