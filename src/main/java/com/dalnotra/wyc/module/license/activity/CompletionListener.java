/*
 * Completion handler for the light and voice player. When a sound ends, it stops the activity's
 * timers, resets the voice icons and shows the light panel again.
 */
package com.dalnotra.wyc.module.license.activity;

import android.media.MediaPlayer;

/**
 * 声音播完：停止计时，语音图标复原，灯光面板恢复
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {

    private final LightVoiceListActivity activity;

    CompletionListener(LightVoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.cancelTimers();
        activity.resetVoiceIcons();
        activity.showLightPanel();
    }
}
