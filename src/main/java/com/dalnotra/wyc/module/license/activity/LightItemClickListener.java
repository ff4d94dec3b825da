/*
 * Plays the sound of the tapped light row. Icons are reset and playingIcon is cleared before
 * playSound gets the lightSounds entry at the same position.
 */
package com.dalnotra.wyc.module.license.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点灯光列表的一行：播放这条指令的声音，再点一次暂停；语音图标都复原
 */
class LightItemClickListener implements AdapterView.OnItemClickListener {

    private final LightVoiceListActivity activity;

    LightItemClickListener(LightVoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.resetVoiceIcons();
        activity.playingIcon = null;
        // lightSounds must hold an entry for every row in the list.
        activity.playSound(activity.lightSounds[position]);
    }
}
