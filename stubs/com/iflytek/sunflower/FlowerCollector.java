// Stand-in for the iFlytek statistics collector (com.iflytek.sunflower.FlowerCollector), which no
// registry serves. Nothing is collected; there are no online parameters (every key reads as "")
// and no online-config update ever arrives.
package com.iflytek.sunflower;

import android.content.Context;

import com.iflytek.sunflower.config.OnlineConfigListener;

public class FlowerCollector {

    public static String getOnlineParams(Context context, String key) {
        return "";
    }

    public static void updateOnlineConfig(Context context, OnlineConfigListener listener) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
