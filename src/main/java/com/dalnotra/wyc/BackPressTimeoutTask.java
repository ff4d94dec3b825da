package com.dalnotra.wyc;

/**
 * Ends the double-back window of MainActivity: a later back press asks again.
 */
class BackPressTimeoutTask implements Runnable {

    private final MainActivity activity;

    BackPressTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
