/*
 * Initializes the TTAdSdk library at most once and hands its ad manager to the loaders. init has
 * to run before any loader makes a request, because getAdManager returns null until then and every
 * loader stops its request on null.
 */
package com.symezo.subjectwyc.sdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalnotra.wyc.R;

/**
 * 穿山甲广告SDK的初始化与获取
 */
public class AdStatsHelper {

    /**
     * Set right after init and start are called, not when start reports success, so getAdManager
     * can return a manager while startup is still running.
     */
    private static boolean initialized = false;

    /**
     * 构造SDK配置参数
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                // 媒体的appid
                .appId("YOUR_APP_ID")
                // 是否使用TextureView
                .useTextureView(false)
                // 应用名称
                .appName(context.getString(R.string.app_name))
                // 是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                // 是否打开sdk debug日志
                .debug(false)
                // 是否支持多进程
                .supportMultiProcess(false)
                .build();
    }

    private static void startSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            // The start outcome is only logged; on success the log also includes isInitSuccess.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("AdDebug","success: "+TTAdSdk.isInitSuccess());
                }
                @Override
                public void fail(int code, String msg) {
                    Log.i("AdDebug","fail:  code = "+code+" msg = "+msg);
                }
            });
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        // Returns null until init has run once, which makes each loader's load call exit early.
        if (!initialized) return null;
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        startSdk(context);
    }
}
