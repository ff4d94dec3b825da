package com.symezo.subjectwyc.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.symezo.subjectwyc.ad.callback.NativeCallback;
import com.symezo.subjectwyc.ad.listener.AdCallback;
import com.symezo.subjectwyc.ad.listener.AdListener;
import com.symezo.subjectwyc.ad.listener.BannerAdAdapter;
import com.symezo.subjectwyc.ad.listener.CsjExpressAdLoader;
import com.symezo.subjectwyc.ad.listener.CsjSplashAdLoader;
import com.symezo.subjectwyc.ad.listener.NativeAdLoader;
import com.symezo.subjectwyc.ad.listener.SplashAdCallback;
import com.symezo.subjectwyc.ad.listener.CsjFullScreenAdLoader;
import com.symezo.subjectwyc.ad.listener.CsjBannerAdLoader;
import com.symezo.subjectwyc.util.AppUtils;

/**
 * 穿山甲 (CSJ) ads for the screens: each call hands the job to the loader in ad.listener that does
 * it. Every loader does nothing (the boolean ones return false) while the SDK has no ad manager
 * (AdStatsHelper.getAdManager() null).
 */
public class AdController {

    private static final String NATIVE_CODE_ID = "YOUR_NATIVE_CODE_ID";
    private static final String FULL_SCREEN_CODE_ID = "YOUR_FULL_SCREEN_CODE_ID";

    private final Context context;
    private final Activity activity;

    private CsjBannerAdLoader bannerLoader;          // screen-wide banner express ad
    private CsjExpressAdLoader nativeBannerLoader;   // express ad of the home page slot
    private CsjExpressAdLoader dialogLoader;         // express ad of the dialog slot
    private CsjFullScreenAdLoader fullScreenLoader;  // full-screen video
    private NativeAdLoader rewardLoader;             // reward video

    public AdController(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Splash ad into the container. False when the load could not start.
     */
    public boolean loadSplashAd(SplashAdCallback callback, RelativeLayout container) {
        return new CsjSplashAdLoader(context, activity, container).loadAd(callback);
    }

    /**
     * Banner as wide as the screen; the view arrives in onRenderSuccess. False when the load could
     * not start.
     */
    public boolean loadBannerAd(AdListener listener) {
        if (bannerLoader == null) {
            bannerLoader = new CsjBannerAdLoader(context, activity);
        }
        return bannerLoader.loadAd(listener);
    }

    public boolean loadAd(AdListener listener) {
        return loadBannerAd(listener);
    }

    public void destroySplashAd() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    /**
     * Express ad across the screen width, auto height (0); the view arrives in onRenderSuccess.
     */
    public void loadBannerAd(AdCallback callback) {
        if (nativeBannerLoader == null) {
            nativeBannerLoader = new CsjExpressAdLoader(context, activity);
        }
        nativeBannerLoader.loadAd(NATIVE_CODE_ID, callback, (int) AppUtils.getScreenWidthDp(context), 0);
    }

    public void destroyBannerAd() {
        if (nativeBannerLoader != null) {
            nativeBannerLoader.destroy();
        }
    }

    /**
     * Express ad for a dialog, which is 85% of the screen wide.
     */
    public void loadNativeAd(AdCallback callback) {
        if (dialogLoader == null) {
            dialogLoader = new CsjExpressAdLoader(context, activity);
        }
        dialogLoader.loadAd(NATIVE_CODE_ID, callback, (int) (AppUtils.getScreenWidthDp(context) * 0.85F), 0);
    }

    public void destroyInterstitialAd() {
        if (dialogLoader != null) {
            dialogLoader.destroy();
        }
    }

    /**
     * Full-screen video, shown as soon as it is cached.
     */
    public void showBanner(BannerAdAdapter adapter) {
        if (fullScreenLoader == null) {
            fullScreenLoader = new CsjFullScreenAdLoader(context, activity);
        }
        fullScreenLoader.loadAd(FULL_SCREEN_CODE_ID, adapter);
    }

    public void showBannerAd(BannerAdAdapter adapter) {
        showBanner(adapter);
    }

    public void destroyRewardAd() {
        if (fullScreenLoader != null) {
            fullScreenLoader.release();
        }
    }

    /**
     * Preloads a reward video; onRewardVideoCached tells when destroyNativeAd() can play it.
     */
    public void loadRewardVideo(final NativeCallback callback) {
        if (rewardLoader == null) {
            rewardLoader = new NativeAdLoader(context, activity);
        }
        rewardLoader.loadAd(NativeCallback.forwardTo(callback));
    }

    /**
     * Hands the cached reward video over to the user (plays it); it is used up by that.
     */
    public void destroyNativeAd() {
        if (rewardLoader != null) {
            rewardLoader.showAd();
        }
    }
}
