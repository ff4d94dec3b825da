package com.dalnotra.wyc;

/**
 * Leaves the welcome screen when no splash ad came.
 */
class SplashTimeoutTask implements Runnable {

    private final WelcomeActivity activity;

    SplashTimeoutTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.jumped) {
            activity.jumped = true;
            activity.goToMain();
        }
    }
}
