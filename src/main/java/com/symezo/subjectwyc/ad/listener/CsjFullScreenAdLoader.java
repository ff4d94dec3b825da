/*
 * Loads a full-screen video ad for a given code id and shows it as soon as the SDK reports it
 * cached. onFullScreenVideoAdLoad stores the ad in fullScreenAd and attaches logging interaction
 * and download listeners. onFullScreenVideoCached(ad) then shows the stored ad on the activity and
 * clears the field, so each loaded ad is shown at most once. Errors and playback events are only
 * logged, and downloading tracks whether a download is under way.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.symezo.subjectwyc.sdk.AdStatsHelper;

public class CsjFullScreenAdLoader extends BaseAdLoader implements TTAdNative.FullScreenVideoAdListener {
    /**
     * Set true on the first active-download event and reset by onIdle; one flag is shared by every
     * ad this instance loads.
     */
    private boolean downloading = false;
    /**
     * Holds the ad between the load and cache events; non-null means loaded but not yet shown.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public CsjFullScreenAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    public void release() {

    }

    /**
     * Requests the video with load type LOAD and does nothing if the SDK is not initialized. The
     * results arrive through this object's FullScreenVideoAdListener methods.
     */
    public void loadAd(String adId, BannerAdAdapter adAdapter) {
        final TTAdManager adManager = AdStatsHelper.getAdManager();
        if (adManager == null) {
            return;
        }
        TTAdNative ttAdNative = adManager.createAdNative(context);
        ttAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(adId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build(), this);
    }

    @Override
    public void onError(int code, String message) {
        Log.i("AdDebug", "onErro:" + message);
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Log.i("AdDebug", "Callback --> onFullScreenVideoCached2");
        // Shows the ad stored at load time rather than the argument. Clearing the field afterwards
        // means a repeated cached event cannot show it twice.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            fullScreenAd = null;
        }

    }

    @Override
    public void onFullScreenVideoCached() {
        // The cached event without an argument is only logged; display happens in the overload
        // above.
        Log.i("AdDebug", "Callback --> onFullScreenVideoCached1");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Stored first so that the cached callback can find and show it.
        fullScreenAd = ad;
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("AdDebug", "Callback --> FullVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("AdDebug", "Callback --> FullVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                Log.d("AdDebug", "Callback --> FullVideoAd close");
            }

            @Override
            public void onVideoComplete() {
                Log.d("AdDebug", "Callback --> FullVideoAd complete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("AdDebug", "Callback --> FullVideoAd skipped");
            }
        });

        // Download events are logged; only onIdle and onDownloadActive change the downloading
        // flag.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                downloading = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("AdDebug", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                // The flag is set once; later progress events leave it true until onIdle.
                if (!downloading) {
                    downloading = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("AdDebug", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("AdDebug", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i("AdDebug", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i("AdDebug", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

            }
        });
    }
}
