/*
 * Loads a rewarded video through the ad SDK and relays its events to a NativeCallback. loadAd
 * stores the callback, builds a new RewardVideoAD on the activity with AdSwitch's reward id and
 * requests it. The SDK then calls back into this loader: onVideoCached marks the video ready, and
 * showAd plays it only after that. The expected order is loadAd, then wait for
 * onRewardVideoCached, then showAd. Errors reach the callback as code and message.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.symezo.subjectwyc.ad.AdSwitch;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class FeedAdLoader extends BaseAdLoader implements RewardVideoADListener {

    /**
     * Set by onVideoCached and not cleared here, so it stays true across later loadAd calls.
     */
    private boolean ready = false;
    private RewardVideoAD rewardAd;
    private NativeCallback listener;
    public FeedAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    public void loadAd(NativeCallback listener){
        this.listener = listener;
        // Each call replaces the held ad, so showAd always targets the latest request.
        rewardAd = new RewardVideoAD(activity, AdSwitch.getRewardId(), this);
        rewardAd.loadAD();
    }

    /**
     * Does nothing before the video is cached, before any loadAd, or once the current ad has been
     * shown, so a second call plays nothing.
     */
    public void showAd(){
        if (ready){
            if (null != rewardAd) {
                if (!rewardAd.hasShown()) {
                    Log.i("TAG", "showRewardVideoAd");
                    rewardAd.showAD();
                }
            }
        }
    }

    @Override
    public void onADLoad() {
        Log.i("GdtRewardVideoTask", "onADLoad");
        listener.onLoad();
    }

    @Override
    public void onVideoCached() {
        ready = true;
        Log.i("GdtRewardVideoTask", "onVideoCached");
        if (listener != null){
            listener.onRewardVideoCached();
        }
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward(Map<String, Object> map) {
        Log.i("GdtRewardVideoTask", "onReward");
        if (listener != null){
            // The SDK's reward map is not passed on; the callback always gets rewarded true, code
            // 0 and an empty message.
            listener.onReward(true, 0, "");
        }
    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onError(AdError adError) {
        Log.i("GdtRewardVideoTask", "onError:" + adError.getErrorMsg());
        if (listener != null){
            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
