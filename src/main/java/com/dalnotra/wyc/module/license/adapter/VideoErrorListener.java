/*
 * Logs a video playback error with its what and extra codes and does nothing else.
 */
package com.dalnotra.wyc.module.license.adapter;

import android.media.MediaPlayer;

import androidx.viewpager.widget.PagerAdapter;

import com.dalnotra.mylibrary.log.Logger;

/**
 * 题目视频出错：只记录日志（两个题目适配器共用）
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {

    VideoErrorListener(PagerAdapter adapter) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("video error what:" + what + " extra:" + extra);
        // Returning true marks the error handled, so MediaPlayer does not then call the completion
        // listener.
        return true;
    }
}
