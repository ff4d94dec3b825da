/*
 * Reads int, boolean and long settings from one private preferences file. Each call looks the file
 * up again through the given context, so this class keeps no state of its own.
 */
package com.dalnotra.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings (theme_mode, font_size, auto_next, right_remove ...).
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        // The file name is the package name plus "_preferences", which is the file Android's
        // default preferences use.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * A key that is missing reads as 0, as it does in getLong.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
