package com.symezo.subjectwyc.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.symezo.subjectwyc.util.AppUtils;

/**
 * GDT placement ids, the banner size, and whether an ad can be shown at all.
 */
public class AdSwitch {

    private static final String BANNER_ID = "YOUR_GDT_BANNER_ID";
    private static final String REWARD_ID = "YOUR_GDT_REWARD_ID";
    private static final String SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    private static final String INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_ID";
    private static final String NATIVE_ID = "YOUR_GDT_NATIVE_ID";

    public static String getBannerId() {
        return BANNER_ID;
    }

    public static String getRewardId() {
        return REWARD_ID;
    }

    public static String getSplashId() {
        return SPLASH_ID;
    }

    public static String getInterstitialId() {
        return INTERSTITIAL_ID;
    }

    public static String getNativeId() {
        return NATIVE_ID;
    }

    /**
     * An ad can only be shown once the ad SDK has started (it is started only after the privacy
     * policy was accepted). When false, the start screen shows its logo instead of waiting for an
     * ad.
     */
    public static boolean isAdShowable(Context context) {
        return TTAdSdk.isInitSuccess();
    }

    /**
     * Full screen width, height in the banner's 6.4 : 1 ratio.
     */
    public static ViewGroup.LayoutParams createBannerLayoutParams(Activity activity) {
        int width = AppUtils.getScreenWidth(activity);
        return new RelativeLayout.LayoutParams(width, Math.round(width / 6.4F));
    }
}
