/*
 * Cached single instance holding the application context, rebuilt when a different application
 * context is passed; show displays a short toast.
 */
package com.dalnotra.wyc.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts with the application context.
 */
public class ToastHelper {

    private static ToastHelper instance;
    private final Context context;

    private ToastHelper(Context context) {
        // Keeping the application context avoids holding an activity past its lifetime.
        this.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
