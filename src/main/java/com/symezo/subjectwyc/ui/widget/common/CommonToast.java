/*
 * Shows short or long toasts through one shared instance that keeps the last toast it created. The
 * previous toast is cancelled before a new one is shown, so messages replace each other instead of
 * queueing. getInstance creates the instance on its first call. release drops both the toast and
 * the instance, so the next getInstance builds a new one.
 */
package com.symezo.subjectwyc.ui.widget.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 公共吐司
 */
public class CommonToast {
    /**
     * The last toast made by either show method; null before the first show and after release.
     */
    private Toast mToast;
    private static CommonToast mCommonToast;

    private CommonToast() {

    }

    public static CommonToast getInstance() {
        if (mCommonToast == null) {
            mCommonToast = new CommonToast();
        }
        return mCommonToast;
    }

    /**
     * Any caller still holding the old instance can keep using it.
     */
    public void release() {
        mToast = null;
        mCommonToast = null;
    }

    public void showToast(final Context context, final String msg) {
        try {
            // Cancelling the previous toast lets the new message replace it instead of waiting
            // behind it.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
            // Reached when the toast cannot be created on the calling thread, for example a worker
            // thread without a Looper. The toast is then shown from the main thread, and the
            // calling thread goes on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
        }
    }

    /**
     * Works like showToast but uses Toast.LENGTH_LONG, including the same main-thread fallback.
     */
    public void showToastLong(final Context context, final String msg) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            mToast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                    mToast.show();
                }
            });
        }
    }
}
