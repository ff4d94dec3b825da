/*
 * Runs an Observable's work on the io scheduler and delivers its values on the main thread,
 * through a scheduler backed by a main-looper Handler.
 */
package com.dalnotra.wyc.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs an Observable in the background and hands its values to the callback on the main thread.
 */
public class RxUtil {

    /**
     * Each task is posted to the main looper, so values arrive on the UI thread in posting order.
     */
    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    public static <T> Subscription subscribe(Observable<T> observable, Action1<T> callback) {
        // Errors are logged instead of thrown; the returned Subscription lets the caller
        // unsubscribe.
        return observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribe(callback, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                com.dalnotra.mylibrary.log.Logger.error("load error:" + throwable);
            }
        });
    }
}
