/*
 * Reacts to a tap on a voice icon: it has the activity reset its voice icons, records the tapped
 * view as the playing icon, and asks the activity to play the sound this listener was built with.
 */
package com.dalnotra.wyc.module.license.activity;

import android.view.View;
import android.widget.ImageView;

import com.dalnotra.wyc.R;

/**
 * 点语音图标：播放它的声音，图标换成播放中；再点一次暂停，图标复原
 */
class VoiceIconClickListener implements View.OnClickListener {

    private final LightVoiceListActivity activity;
    private final int sound;

    VoiceIconClickListener(LightVoiceListActivity activity, int sound) {
        this.activity = activity;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        activity.resetVoiceIcons();
        activity.playingIcon = (ImageView) v;
        // The playing drawable is set only when playSound returns false; otherwise the icon stays
        // as resetVoiceIcons left it.
        if (!activity.playSound(sound)) {
            v.setBackgroundResource(R.drawable.ic_voice_playing);
        }
    }
}
