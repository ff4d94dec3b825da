package com.dalnotra.mylibrary.util;

import android.content.Context;

/**
 * Keeps the application context for helpers that have none of their own.
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
