package com.dalnotra.wyc;

/**
 * Worker-thread part of the splash load; the ad itself is requested on the UI thread.
 */
class SplashLoadTask implements Runnable {

    private final WelcomeActivity activity;

    SplashLoadTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.fetchSplashAd();
                }
            }
        });
    }
}
