package com.dalnotra.wyc.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of a BaseActivity; holds the activity weakly so pending messages do not
 * keep a finished screen alive.
 */
public class ActivityHandler extends Handler {

    private final WeakReference<BaseActivity> activity;

    public ActivityHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }
}
