/*
 * Loads an interstitial ad for a position id and shows it as soon as the SDK reports it received,
 * without a separate show call. loadAd builds the ad on the activity with muted autoplay and
 * requests it. onADReceive then attaches a logging media listener when the ad is a video and calls
 * show. The other SDK events are left empty, so nothing is reported back to the caller. One ad is
 * held at a time, and destroyAd releases it.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAdLoader extends BaseAdLoader implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD ad;
    public InterstitialAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Releases the held SDK ad; before the first loadAd it does nothing.
     */
    public void destroyAd(){
        if (null != ad){
            ad.destroy();
        }
    }

    /**
     * posId is the placement id handed to the SDK with each request.
     */
    public void loadAd(String posId, BannerAdAdapter adapter){
        // Each call releases the held ad before replacing it. The ad is built on the activity, not
        // the context.
        destroyAd();
        ad = new UnifiedInterstitialAD(activity, posId, this);
        // Autoplay is muted, so a video interstitial starts without sound when it appears.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .build();
        ad.setVideoOption(option);
        ad.loadAD();
    }

    @Override
    public void onADReceive() {
        // pattern type 2 is a video ad
        if (ad.getAdPatternType() == 2) {
            ad.setMediaListener(mediaListener);
        }
        if (null != ad){
            // Showing right here means the ad appears the moment it loads; the caller has no hook
            // to delay it.
            ad.show();
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    /**
     * Only logs video progress under the AdDebug tag; onADReceive attaches it only for video ads.
     */
    private UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener(){
        @Override
        public void onVideoInit() {
            Log.i("AdDebug", "onVideoInit");
        }

        @Override
        public void onVideoLoading() {
            Log.i("AdDebug", "onVideoLoading");
        }

        @Override
        public void onVideoReady(long duration) {
            Log.i("AdDebug", "onVideoReady, duration = " + duration);
        }

        @Override
        public void onVideoStart() {
            Log.i("AdDebug", "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i("AdDebug", "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i("AdDebug", "onVideoComplete");
        }

        @Override
        public void onVideoError(AdError adError) {
            // The error is logged with its code and message and goes no further.
            Log.i("AdDebug", "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
            Log.i("AdDebug", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose() {
            Log.i("AdDebug", "onVideoPageClose");
        }
    };
}
