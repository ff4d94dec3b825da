package com.dalnotra.mylibrary.crash;

import com.dalnotra.mylibrary.BaseApplication;

/**
 * Default handler for uncaught exceptions: lets the application report the crash, then hands the
 * exception on to the handler that was in place before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final BaseApplication app;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(BaseApplication app) {
        this.app = app;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        app.onCrash(throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
