package com.dalnotra.wyc;

import org.json.JSONObject;

/**
 * Re-reads the channel switches when the online parameters are updated.
 */
class OnlineConfigListener implements com.iflytek.sunflower.config.OnlineConfigListener {

    private final WelcomeActivity activity;

    OnlineConfigListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(JSONObject config) {
        activity.loadChannelConfig();
    }
}
