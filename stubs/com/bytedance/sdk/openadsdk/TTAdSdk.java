// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: the SDK entry point
// (com.bytedance.sdk.openadsdk.TTAdSdk). Only the members the project calls. The SDK never starts:
// start() reports a failure, isInitSuccess() is false and there is no ad manager (null), so every
// ad loader of the app takes its own "SDK not started" path and no ad is ever requested.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(final Callback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(-1, "ad SDK not available (stand-in)");
            }
        });
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return null;
    }
}
