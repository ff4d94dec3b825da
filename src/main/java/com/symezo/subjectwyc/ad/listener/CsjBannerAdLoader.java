/*
 * Requests one banner express ad sized to the full screen width and relays the outcome to an
 * AdListener. loadAd stores the listener and sends the request, with this object receiving the
 * load result. onNativeExpressAdLoad keeps the first ad, sets its rotation interval, binds render,
 * dislike and (for download ads) download listeners, then renders it. The caller gets the
 * displayable view in onRenderSuccess, and destroy releases the kept ad. Listeners read the
 * callback field when events fire, so a later loadAd also redirects events from earlier ads.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.symezo.subjectwyc.sdk.AdStatsHelper;
import com.symezo.subjectwyc.util.AppUtils;

import java.util.List;

public class CsjBannerAdLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {

    /**
     * Assigned at the start of loadAd, before the SDK check, so it is set even when loadAd returns
     * false; every listener reads it at event time and null-checks it.
     */
    private AdListener callback;
    /**
     * First ad of the latest non-empty load; replaced on each load and released by destroy.
     */
    private TTNativeExpressAd ad;

    public CsjBannerAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Wires one loaded ad: render results go to the callback, dislike selections go through
     * bindDislike, and a download listener is added only when the ad's interaction type is
     * download.
     */
    private void bindListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("AdDebug","onRenderFail:"+msg);
                if(callback!=null){
                    // Argument order is swapped here, because the SDK gives (msg, code) and
                    // AdListener.onError takes (code, msg).
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("AdDebug","onRenderSuccess:"+width+";"+height);
                if(callback!=null){
                    // The caller receives the rendered view, not the ad object, and adds it to its
                    // layout.
                    callback.onRenderSuccess(view);
                }
            }
        });
        bindDislike(ad);
        // Non-download ads return here, so onDownloadActive is never forwarded for them.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if(callback!=null){
                    callback.onDownloadActive();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike callback is bound to the activity from BaseAdLoader; only a selected reason
        // is forwarded as onDislike.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (callback != null) {
                    callback.onDislike();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Returns false only when the SDK is not initialized. True means the request was sent; the
     * result arrives later through onError or onNativeExpressAdLoad.
     */
    public boolean loadAd(AdListener callback) {
        this.callback = callback;
        final TTAdManager adManager = AdStatsHelper.getAdManager();
        if (adManager == null) {
            return false;
        }
        TTAdNative mTTAdNative = adManager.createAdNative(context);

        // Width is the screen's pixel width converted to dp, and height keeps a 5.5:1 ratio,
        // truncated to int; for example, 360 dp wide gives (int) 65.45 = 65 dp high.
        int expressViewWidth = AppUtils.px2dp(context, AppUtils.getScreenWidth(context));
        int expressViewHeight = (int) (expressViewWidth / 5.5);

        // Asks for exactly one ad and names this object as the NativeExpressAdListener that
        // receives it.
        mTTAdNative.loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build(), this);
        return true;
    }

    @Override
    public void onError(int code, String message) {
        if(callback!=null){
            // Load failures go straight to the listener with the SDK's code and message.
            callback.onError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result is reported as no ad.
        if (ads == null || ads.size() == 0) {
            if (callback != null) {
                callback.onNoAd();
            }
            return;
        }
        // Only the first ad is used, even if more are returned.
        ad = ads.get(0);
        // Rotation interval of 30 * 1000 = 30000 ms, that is, 30 seconds.
        ad.setSlideIntervalTime(30 * 1000);
        // Listeners are bound before render() so the render callbacks have a receiver when they
        // fire.
        bindListeners(ad);
        ad.render();
    }
}
