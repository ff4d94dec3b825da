package com.symezo.subjectwyc.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.symezo.subjectwyc.ad.callback.NativeCallback;
import com.symezo.subjectwyc.ad.listener.AdCallback;
import com.symezo.subjectwyc.ad.listener.AdListener;
import com.symezo.subjectwyc.ad.listener.BannerAdAdapter;
import com.symezo.subjectwyc.ad.listener.FeedAdLoader;
import com.symezo.subjectwyc.ad.listener.InterstitialAdLoader;
import com.symezo.subjectwyc.ad.listener.NativeExpressAdLoader;
import com.symezo.subjectwyc.ad.listener.SplashAdCallback;
import com.symezo.subjectwyc.ad.listener.GdtSplashAdLoader;
import com.symezo.subjectwyc.ad.listener.GdtBannerAdLoader;

/**
 * 广点通 (GDT) ads for the screens: each call hands the job to the loader in ad.listener that does
 * it. Placement ids come from AdSwitch.
 */
public class GdtAdManager {

    private final Context context;
    private final Activity activity;

    private GdtBannerAdLoader bannerLoader;         // unified banner
    private InterstitialAdLoader interstitialLoader;
    private NativeExpressAdLoader nativeLoader;
    private FeedAdLoader rewardLoader;              // reward video

    public GdtAdManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Splash ad into the container; a missing ad is reported through onNoAD. False (nothing
     * started) when no ad can be shown: the start screen then shows its logo and moves on by itself.
     */
    public boolean loadSplashAd(ViewGroup container, SplashAdCallback callback) {
        if (!AdSwitch.isAdShowable(context)) {
            return false;
        }
        return new GdtSplashAdLoader(context, activity).showSplash(container, callback);
    }

    /**
     * Banner: the view is handed over in onViewReady before it loads; onNoAd when none comes.
     */
    public boolean loadBannerAd(AdListener listener) {
        if (bannerLoader == null) {
            bannerLoader = new GdtBannerAdLoader(context, activity);
        }
        bannerLoader.loadBanner(listener);
        return true;
    }

    public boolean loadAd(AdListener listener) {
        return loadBannerAd(listener);
    }

    public boolean showInterstitialAd(AdListener listener) {
        return loadBannerAd(listener);
    }

    public void destroySplashAd() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    /**
     * Interstitial, shown as soon as it arrives.
     */
    public void showInterstitial(BannerAdAdapter adapter) {
        if (interstitialLoader == null) {
            interstitialLoader = new InterstitialAdLoader(context, activity);
        }
        interstitialLoader.loadAd(AdSwitch.getInterstitialId(), adapter);
    }

    public void showFeedAd(BannerAdAdapter adapter) {
        showInterstitial(adapter);
    }

    public void destroyInterstitialAd() {
        if (interstitialLoader != null) {
            interstitialLoader.destroyAd();
        }
    }

    /**
     * Native express ad; the view arrives in onADLoaded.
     */
    public void loadNativeExpressAd(AdCallback callback) {
        if (nativeLoader == null) {
            nativeLoader = new NativeExpressAdLoader(context, activity);
        }
        nativeLoader.loadAd(AdSwitch.getNativeId(), callback);
    }

    public void loadNativeAd(AdCallback callback) {
        loadNativeExpressAd(callback);
    }

    public void destroyNativeExpressAd() {
        if (nativeLoader != null) {
            nativeLoader.destroyAd();
        }
    }

    public void destroyPictureAd() {
        destroyNativeExpressAd();
    }

    /**
     * Preloads a reward video; onRewardVideoCached tells when destroyFeedAd() can play it.
     */
    public void loadRewardVideo(final NativeCallback callback) {
        if (rewardLoader == null) {
            rewardLoader = new FeedAdLoader(context, activity);
        }
        rewardLoader.loadAd(NativeCallback.forwardTo(callback));
    }

    /**
     * Hands the cached reward video over to the user (plays it).
     */
    public void destroyFeedAd() {
        if (rewardLoader != null) {
            rewardLoader.showAd();
        }
    }
}
