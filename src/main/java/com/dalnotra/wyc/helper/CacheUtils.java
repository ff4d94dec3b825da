/*
 * Stores string values by key in the private "cache" SharedPreferences file. Every call looks the
 * preferences up again through ContextHolder, so ContextHolder must already hold a context.
 */
package com.dalnotra.wyc.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnotra.mylibrary.util.ContextHolder;

/**
 * Small key/value store (practice progress and choices), kept in the "cache" preferences.
 */
public class CacheUtils {

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() writes to disk asynchronously, but getString sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
