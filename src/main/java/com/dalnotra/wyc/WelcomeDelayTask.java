package com.dalnotra.wyc;

import com.dalnotra.wyc.config.AppConfig;

/**
 * Runs after the welcome delay: loads the splash ad when ads are on, otherwise opens the main
 * screen.
 */
class WelcomeDelayTask implements Runnable {

    private final WelcomeActivity activity;

    WelcomeDelayTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppConfig.adShow) {
            activity.loadSplashAdAsync();
        } else if (!activity.jumped) {
            activity.jumped = true;
            activity.goToMain();
        }
    }
}
