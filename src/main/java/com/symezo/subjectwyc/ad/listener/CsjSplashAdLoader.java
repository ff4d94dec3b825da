/*
 * Requests a splash ad sized to most of the screen, shows it inside a RelativeLayout supplied by
 * the caller, and reports progress to a SplashAdCallback. loadAd builds the slot from screen
 * metrics and calls the SDK with 3500 as the timeout argument. onSplashRenderSuccess checks that
 * the container exists and the activity is not finishing, signals onAdReady, shows the view, then
 * attaches show, click and close listeners. Load and render failures pass the SDK's code and
 * message to onError.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.symezo.subjectwyc.sdk.AdStatsHelper;
import com.symezo.subjectwyc.util.AppUtils;

public class CsjSplashAdLoader extends BaseAdLoader implements TTAdNative.CSJSplashAdListener {

    private SplashAdCallback callback;
    /**
     * View group the splash is drawn into; set once in the constructor and null-checked before
     * showing.
     */
    private RelativeLayout container;

    public CsjSplashAdLoader(Context context, Activity activity, RelativeLayout container) {
        super(context, activity);
        this.container = container;
    }

    /**
     * Stores the callback first and returns false if the SDK is not initialized. Otherwise it
     * sends the request and returns true, because mTTAdNative has already been used by then.
     */
    public boolean loadAd(SplashAdCallback callback) {
        this.callback = callback;
        final TTAdManager adManager = AdStatsHelper.getAdManager();
        if (adManager == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }

        // The express size is in dp: the full screen width, and 9/10 of the height including the
        // status bar.
        float adWidth = AppUtils.getScreenWidthDp(context);

        // The image size uses pixels instead, with this app screen width paired with the pixel
        // height below.
        int imageWidth = AppUtils.getAppScreenWidth(context);
        int screenHeight = AppUtils.getScreenHeightWithStatusBar(context);
        // 广告区域占屏幕高度的9/10
        float adHeight = AppUtils.px2dpSafe(context, screenHeight) * 9.0F / 10.0F;
        // Multiplying before dividing keeps integer precision; for example, a 2400 px screen gives
        // 2400 * 9 / 10 = 2160 px.
        int imageHeight = screenHeight * 9 / 10;
        TTAdNative mTTAdNative = adManager.createAdNative(context);
        mTTAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build(), this, 3500);
        return mTTAdNative != null;
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {

    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        if (callback != null) {
            callback.onError(error.getCode(), error.getMsg());
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // A null ad is reported with code -1, and nothing else runs.
        if (ad == null) {
            if (callback != null) {
                callback.onError(-1, "ad == null");
            }
            return;
        }
        // Showing needs both a container and a live activity; otherwise an error with code -1 is
        // reported, and the listeners below are still attached.
        if (container != null && !activity.isFinishing()) {
            if (callback != null) {
                // onAdReady fires before showSplashView, so the caller hears of the ad before its
                // view enters the container.
                callback.onAdReady();
            }
            ad.showSplashView(container);
        } else {
            if (callback != null) {
                callback.onError(-1, "ad == null or isFinishing");
            }
        }
        // Show, click and close are forwarded to the callback; closeType is not passed on.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                if (callback != null) {
                    callback.onADClicked();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        // Only download-type ads get a download listener. Its downloading flag belongs to that
        // listener alone and is set on the first active event.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                boolean downloading = false;

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloading) {
                        downloading = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onIdle() {

                }
            });
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        // Render failures report the SDK error's code and message, the same way load failures do.
        if (callback != null) {
            callback.onError(error.getCode(), error.getMsg());
        }
    }
}
