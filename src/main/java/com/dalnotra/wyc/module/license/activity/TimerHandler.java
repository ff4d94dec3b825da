/*
 * Binds a Handler to the main looper, so whatever it receives runs on the UI thread.
 */
package com.dalnotra.wyc.module.license.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 灯光/语音页的计时消息处理，在主线程上运行
 */
class TimerHandler extends Handler {

    TimerHandler(LightVoiceListActivity activity) {
        super(Looper.getMainLooper());
    }
}
