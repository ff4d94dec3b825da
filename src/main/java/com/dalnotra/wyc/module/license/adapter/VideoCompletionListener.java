/*
 * Restarts a question video when it ends, by seeking to the start and playing again.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.media.MediaPlayer;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 题目视频播完后从头再放（两个题目适配器共用）
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * The adapter argument is not kept.
     */
    VideoCompletionListener(PagerAdapter adapter) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
        mp.start();
    }
}
