/*
 * Builds a UnifiedBannerView with the id from AdSwitch, hands it to the AdListener, and then
 * starts loading. No-fill and close events are forwarded, other banner events are ignored, and
 * destroy releases the view.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;

import com.symezo.subjectwyc.ad.AdSwitch;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerAdLoader extends BaseAdLoader implements UnifiedBannerADListener {

    private AdListener callback;
    private UnifiedBannerView bannerView;

    public GdtBannerAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void loadBanner(AdListener callback) {
        this.callback = callback;
        this.bannerView = new UnifiedBannerView(activity, AdSwitch.getBannerId(), this);
        // The view reaches onViewReady (and by default onAdViewLoaded) before loadAD is called, so
        // the caller can place it before any ad content arrives.
        this.callback.onViewReady(this.bannerView);
        this.bannerView.loadAD();
    }

    @Override
    public void onNoAD(AdError error) {
        if (callback != null) {
            callback.onNoAd();
        }
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
        if (callback != null) {
            callback.onADClosed();
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }
}
