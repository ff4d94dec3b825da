/*
 * Loads one native express ad view for a position id, renders it and hands it to an AdCallback for
 * the caller to place. loadAd stores the callback and requests a single full-width, auto-height ad
 * with muted autoplay. onADLoaded destroys the previously held view, keeps the new one, attaches a
 * logging media listener when it is a video, renders it and passes it on. Closing is relayed to
 * onADClosed. No-ad and render results are ignored, and the callback's onRenderSuccess, onDislike
 * and onDownloadActive are never called from here. destroyAd frees the one view held.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAdLoader extends BaseAdLoader implements NativeExpressAD.NativeExpressADListener {

    /**
     * Replaced on each loadAd, so events go to the most recent caller.
     */
    private AdCallback listener;

    /**
     * The view last handed to the callback; this loader keeps it so that destroyAd and the next
     * load can release it.
     */
    private NativeExpressADView adView;
    public NativeExpressAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Releases the held view; before any ad has loaded it does nothing.
     */
    public void destroyAd(){
        if (null != adView){
            adView.destroy();
        }
    }

    public void loadAd(String posId, AdCallback listener){
        this.listener = listener;
        // full width, auto height
        ADSize size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // The request object stays local; only the view it delivers is kept.
        NativeExpressAD ad = new NativeExpressAD(activity, size, posId, this);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        ad.setVideoOption(option);
        ad.loadAD(1);//每次生成一个广告View
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A second load frees the earlier view before keeping the new one, so a caller still
        // showing the old view should drop it.
        if (adView != null) {
            adView.destroy();
        }
        // Only the first view is used, matching the single ad requested in loadAd.
        adView = list.get(0);
        // pattern type 2 is a video ad
        if (adView.getBoundData().getAdPatternType() == 2) {
            Log.i("AdDebug", "NATIVE_VIDEO");
            adView.setMediaListener(mediaListener);
        }
        // The view goes to the callback right after render is called, without waiting for
        // onRenderSuccess, which is left empty here.
        adView.render();

        if (listener != null){
            listener.onADLoaded(adView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        listener.onADClosed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    /**
     * Logs video progress under the AdDebug tag; init, start, pause and complete also log the
     * player's state through describeVideoPlayer.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener(){
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoInit: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoLoading");

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            Log.i("AdDebug", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoStart: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoPause: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoComplete: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i("AdDebug", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoPageClose");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i("AdDebug", "onVideoCached");
        }
    };

    /**
     * Builds a one-line summary, for example state 1, duration 15000 and position 3000 give
     * "{state:1,duration:15000,position:3000}". Returns null when the ad has no player, and the
     * log line then shows "null".
     */
    private String describeVideoPlayer(AdData.VideoPlayer player) {
        if (player != null) {
            return "{state:" + player.getVideoState() + ",duration:" + player.getDuration() + ",position:"
                    + player.getCurrentPosition() + "}";
        }
        return null;
    }
}
