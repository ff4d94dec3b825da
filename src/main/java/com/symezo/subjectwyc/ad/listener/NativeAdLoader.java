/*
 * Preloads a vertical reward video and shows it on demand, reporting load, cache, reward and error
 * events to a NativeCallback. loadAd stores the callback and sends a PRELOAD request.
 * onRewardVideoAdLoad keeps the ad and clears rewardCached, and either cached callback sets
 * rewardCached and notifies the caller. showAd plays only an ad that is both cached and present,
 * first attaching listeners that forward the reward verification and log everything else. It then
 * clears rewardAd so the same ad cannot be shown twice.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.symezo.subjectwyc.sdk.AdStatsHelper;

public class NativeAdLoader extends BaseAdLoader implements TTAdNative.RewardVideoAdListener {
    /**
     * Latest ad to play; set by the load event and by the cached overload, and cleared after
     * showAd starts playback.
     */
    private TTRewardVideoAd rewardAd;
    /**
     * Set true on the first active-download event and cleared by onIdle; one flag is shared by
     * every ad this instance shows.
     */
    private boolean downloading = false;
    /**
     * True once the SDK reports the video cached, and reset to false by each new load. After a
     * show it stays true, but the cleared rewardAd then blocks showAd until the next load.
     */
    private boolean rewardCached = false;
    private NativeCallback callback;

    public NativeAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * The callback is stored even when the SDK is not initialized, in which case no request is
     * sent.
     */
    public void loadAd(NativeCallback callback) {
        this.callback = callback;
        final TTAdManager adManager = AdStatsHelper.getAdManager();
        if (adManager == null) {
            return;
        }
        TTAdNative mTTAdNative = adManager.createAdNative(context);

        // Vertical orientation with PRELOAD load type; the result returns through this object's
        // RewardVideoAdListener methods.
        mTTAdNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), this);
    }

    public void showAd() {
        // Playback needs both a cached video and an unshown ad; for example, a call between
        // onRewardVideoAdLoad and the cached event returns here.
        if (!rewardCached || rewardAd == null) return;
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd bar click");
            }

            @Override
            public void onAdClose() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd close");
            }

            @Override
            public void onVideoComplete() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd complete");
            }

            @Override
            public void onVideoError() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd error");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                String result = "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName;
                Log.i("CsjRewardVideoTask", "Callback --> " + result);
                if (callback != null) {
                    // Forwards the verify flag, amount and name to the callback; the code and
                    // message are only part of the signature.
                    callback.onReward(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }

            @Override
            public void onSkippedVideo() {
                Log.i("CsjRewardVideoTask", "Callback --> rewardVideoAd has onSkippedVideo");

            }
        });

        rewardAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                downloading = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("CsjRewardVideoTask", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                if (!downloading) {
                    downloading = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("CsjRewardVideoTask", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i("CsjRewardVideoTask", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i("CsjRewardVideoTask", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i("CsjRewardVideoTask", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

            }
        });
        Log.i("TAG", "showRewardVideoAd");
        rewardAd.showRewardVideoAd(activity);
        // Clearing the reference after playback starts makes a second showAd a no-op until another
        // ad loads.
        rewardAd = null;
    }

    @Override
    public void onError(int code, String message) {
        Log.i("CsjRewardVideoTask", "onError:" + message);
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.i("CsjRewardVideoTask", "onRewardVideoAdLoad");
        // A fresh load is not yet playable. onLoad fires before rewardAd is assigned, so a showAd
        // call made from inside onLoad returns early.
        rewardCached = false;
        if (callback != null) {
            callback.onLoad();
        }
        Log.i("CsjRewardVideoTask", "onRewardVideoAdLoad");
        this.rewardAd = ad;
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.i("CsjRewardVideoTask", "onRewardVideoCached2");
        // This overload stores the ad it receives as well, so showAd has one to play.
        this.rewardAd = ad;
        this.rewardCached = true;
        if (callback != null) {
            callback.onRewardVideoCached();
        }
    }

    @Override
    public void onRewardVideoCached() {
        // This variant only marks the cache ready and relies on the load event having already set
        // rewardAd.
        this.rewardCached = true;
        Log.i("CsjRewardVideoTask", "onRewardVideoCached");
        if (callback != null) {
            callback.onRewardVideoCached();
        }
    }
}
