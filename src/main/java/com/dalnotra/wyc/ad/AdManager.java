package com.dalnotra.wyc.ad;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.config.AppConfig;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * The old-version screens' ad layer over the GDT SDK. Ads run only while the online switch
 * (AppConfig.adShow) is on; otherwise every factory returns null and the screens take their
 * no-ad path.
 */
public class AdManager {

    private static final String SPLASH_POS_ID = "splash";
    private static final String BANNER_POS_ID = "banner";
    private static final String NATIVE_POS_ID = "native";
    private static final String INTERSTITIAL_POS_ID = "interstitial";

    private static UnifiedInterstitialAD interstitialAD;

    public static boolean isEnabled() {
        return AppConfig.adShow;
    }

    /** Called by a screen that may show ads when it is created; the GDT ads need no set-up. */
    public static void init(Activity activity) {
    }

    public static void destroy() {
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }

    /** Starts the splash ad in container; null when ads are off. */
    public static SplashAD loadSplash(Activity activity, RelativeLayout container, TextView skipView, SplashADListener listener) {
        if (!isEnabled()) {
            return null;
        }
        SplashAD splashAD = new SplashAD(activity, SPLASH_POS_ID, listener, 0);
        splashAD.fetchAndShowIn(container);
        return splashAD;
    }

    /** A loading banner; null when ads are off. */
    public static BannerView createBannerView(Activity activity, BannerADListener listener) {
        if (!isEnabled()) {
            return null;
        }
        BannerView bannerView = new BannerView(activity, BANNER_POS_ID, listener);
        bannerView.loadAD();
        return bannerView;
    }

    /** A native express ad to load; null when ads are off. */
    public static NativeExpressAD createNativeExpressAD(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        if (!isEnabled()) {
            return null;
        }
        return new NativeExpressAD(context, size, NATIVE_POS_ID, listener);
    }

    /** Loads an interstitial and shows it once received; nothing when ads are off. */
    public static void showInterstitialAd(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        interstitialAD = new UnifiedInterstitialAD(activity, INTERSTITIAL_POS_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (interstitialAD != null) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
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
        });
        interstitialAD.loadAD();
    }
}
