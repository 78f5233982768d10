/*
 * Keeps int, boolean and string values under string keys in the app's default shared preferences,
 * so they last across app starts. Each method looks up that store again from the context it is
 * given. Writes go through apply(), which updates the in-memory store at once and saves to disk in
 * the background.
 */
package com.renravel.qlib.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept across starts in the app's default shared preferences.
 */
public class Mem {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defaultValue when the key was never set. If the key holds a value of another type,
     * getInt throws ClassCastException.
     */
    public static int getStoredVariable(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getStoredVariable(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setStoredVariable(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setStoredVariable(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setStoredVariable(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
