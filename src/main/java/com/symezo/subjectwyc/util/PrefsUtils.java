/*
 * Wraps one SharedPreferences file opened in private mode, looked up again through the application
 * context on every call. Writes use apply, so new values are readable at once and reach disk in
 * the background without reporting failure. Missing keys read as the given default: "" for
 * strings, 0 for getInt without one.
 */
package com.symezo.subjectwyc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The program's settings, kept in one private preferences file.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "subject_wyc_prefs";

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the preferences lookup never depends on the Activity
        // the caller passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The id of the question last shown under this practice key, -1 when none was saved.
     */
    public static int getPosition(Context context, String key) {
        // -1 lets a caller tell a never-saved key from a saved id 0, which getInt(context, key)
        // would not.
        return getInt(context, key, -1);
    }

    public static void savePosition(Context context, String key, int questionId) {
        putInt(context, key, questionId);
    }
}
