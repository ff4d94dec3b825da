package com.dalnotra.mylibrary.log;

import android.util.Log;

/**
 * The app's own log calls; debug and info lines are written only while isDebug is on, errors
 * always.
 */
public class Logger {

    private static final String TAG = "wyc";

    public static boolean isDebug = true;

    public static void log(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
