/*
 * Fetches a splash ad into a caller's container and passes its lifecycle to a SplashAdCallback.
 * showSplash stores the callback first and then starts the request with AdSwitch's splash id on
 * the activity; every later SDK event arrives at this loader. Only the callback's first seven
 * methods are reached this way.
 */
package com.symezo.subjectwyc.ad.listener;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.symezo.subjectwyc.ad.AdSwitch;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash ad loader that forwards each SDK event to the SplashAdCallback and skips the event when
 * none is set.
 */
public class GdtSplashAdLoader extends BaseAdLoader implements SplashADListener {

    private SplashAdCallback listener;
    public GdtSplashAdLoader(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Always returns true, whether or not an ad arrives; the real outcome comes later through
     * onADLoaded or onNoAD.
     */
    public boolean showSplash(ViewGroup container, final SplashAdCallback callback) {
        // Stored before the request starts, because the SDK reports to this loader and the events
        // must find the callback already set.
        listener = callback;
        new SplashAD(activity, AdSwitch.getSplashId(), this, 0).fetchAndShowIn(container);
        return true;
    }

    @Override
    public void onADDismissed() {
        if (listener != null){
            listener.onADDismissed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The AdError's code and message are dropped; the callback only learns that no ad came.
        if (listener != null){
            listener.onNoAD();
        }
    }

    @Override
    public void onADPresent() {
        if (listener != null){
            listener.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null){
            listener.onADClicked();
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null){
            listener.onADExposure();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (listener != null){
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (listener != null){
            listener.onADLoaded(expireTimestamp);
        }
    }
}
