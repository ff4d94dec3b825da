/*
 * Turns on looping as soon as a question video is prepared, so it starts over at its end.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.media.MediaPlayer;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 题目视频准备好后循环播放（两个题目适配器共用）
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * The adapter argument is not kept.
     */
    VideoPreparedListener(PagerAdapter adapter) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
    }
}
