/*
 * Runnable meant for a background thread. It reloads the database for the activity's car and
 * subject types, then posts the result to the main thread as an event that carries subjectType.
 */
package com.dalnotra.wyc.module.license.activity;

import android.os.Handler;
import android.os.Looper;

import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;

/**
 * 后台导入/重新打开题库，完成后在主线程发出 EVENT_LOAD_DONE 或 EVENT_LOAD_FAILED，
 * 由页面 setLoadCallback 等注册的监听处理。
 */
public class LoadingTask implements Runnable {

    private final BaseExerciseActivity activity;

    public LoadingTask(BaseExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean loaded;
        try {
            DataManager.getInstance().reloadDatabase(activity.carType, activity.subjectType);
            // Success needs both a reload that returns normally and a database version of at least
            // 3; a lower version counts as failure.
            loaded = DataManager.getInstance().getDbVersion() >= 3;
        } catch (RuntimeException e) {
            loaded = false;
        }
        final int code = loaded ? BaseExerciseActivity.EVENT_LOAD_DONE : BaseExerciseActivity.EVENT_LOAD_FAILED;
        // Posting to the main looper lets the event listeners update views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A screen that is already finishing gets no event.
                if (!activity.isFinishing()) {
                    EventBus.getInstance().post(Event.create(code, activity.subjectType));
                }
            }
        });
    }
}
