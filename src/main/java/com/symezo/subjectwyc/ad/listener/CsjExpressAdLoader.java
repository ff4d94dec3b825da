/*
 * Loads one native express ad for a code id and size chosen by the caller, renders it, and reports
 * to an AdCallback. loadAd stores the callback and sends the request, with this object as the load
 * listener. onNativeExpressAdLoad keeps the first ad in expressAd, binds render, dislike and
 * download listeners, and calls render. The rendered view is delivered through onRenderSuccess,
 * and dislike selections and active downloads are forwarded too. destroy releases the kept ad.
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

import java.util.List;

public class CsjExpressAdLoader extends BaseAdLoader implements TTAdNative.NativeExpressAdListener {

    /**
     * Stored by loadAd even when the SDK is unavailable. Listeners read this field when events
     * arrive, so a later loadAd also receives events from earlier ads.
     */
    private AdCallback callback;

    public CsjExpressAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Binds listeners to one loaded ad. The render and dislike listeners are always set; the
     * download listener is added only for download-type ads.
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
                Log.i("ExpressView", "render fail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("ExpressView", "render suc:" + width + ";" + height);
                // Only a successful render reaches the callback, carrying the view to display.
                if(callback!=null){
                    callback.onRenderSuccess(view);
                }
            }
        });
        bindDislike(ad);
        // Ads that are not download ads stop here without a download listener, so onDownloadActive
        // is never forwarded for them.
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
                if (callback != null) {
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
        // Dislike handling is tied to the activity from BaseAdLoader; choosing a reason forwards
        // onDislike.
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

    /**
     * Releases the last loaded ad; before the first non-empty load this does nothing.
     */
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * Width and height go unchanged into setExpressViewAcceptedSize, the same call the banner
     * loader feeds with dp values. The method returns silently when the SDK is not initialized.
     */
    public void loadAd(String adId, AdCallback callback, int width, int height) {
        this.callback = callback;
        final TTAdManager adManager = AdStatsHelper.getAdManager();
        if (adManager == null) {
            return;
        }
        TTAdNative mTTAdNative = adManager.createAdNative(context);

        mTTAdNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build(), this);
    }

    @Override
    public void onError(int code, String message) {

    }

    /**
     * First ad from the latest non-empty load; set in onNativeExpressAdLoad and released by
     * destroy.
     */
    private TTNativeExpressAd expressAd;

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends here, with nothing rendered or reported.
        if (ads == null || ads.size() == 0) {
            return;
        }
        // Only the first ad is kept, and it must be stored before render so destroy can reach it.
        expressAd = ads.get(0);
        bindListeners(expressAd);
        expressAd.render();
    }
}
