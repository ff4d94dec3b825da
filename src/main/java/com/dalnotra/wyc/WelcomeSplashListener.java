package com.dalnotra.wyc;

import android.view.View;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Splash ad events of WelcomeActivity: a shown ad brings up the skip button with its countdown;
 * the end of the ad, or no ad, opens the main screen once.
 */
class WelcomeSplashListener implements SplashADListener {

    private final WelcomeActivity activity;

    WelcomeSplashListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    private void next() {
        if (!activity.jumped) {
            activity.jumped = true;
            activity.goToMain();
        }
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        next();
    }

    @Override
    public void onADPresent() {
        activity.adShown = true;
        activity.skipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        activity.skipText.setText("跳过 " + Math.round(millisUntilFinished / 1000f));
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
