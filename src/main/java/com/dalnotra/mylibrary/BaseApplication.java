/*
 * Abstract application base that, on creation, keeps itself as a process-wide singleton, installs
 * a pretty-printing log adapter and a default uncaught-exception handler, then calls the
 * subclass's onAppInit hook. Subclasses supply onAppInit and onAppExit, may override the empty
 * onCrash hook, and exitApp runs onAppExit before ending the process.
 */
package com.dalnotra.mylibrary;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.dalnotra.mylibrary.config.Constants;
import com.dalnotra.mylibrary.crash.CrashHandler;
import com.dalnotra.mylibrary.log.Logger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

public abstract class BaseApplication extends MultiDexApplication {

  /**
   * Set in onCreate; getInstance returns null until the platform has created the application.
   */
  private static BaseApplication instance;

  public static BaseApplication getInstance() {
    return instance;
  }

  // set up logging and the global crash handler
  private void initLogging() {
    // Every level is logged (the adapter's default), two method lines, no thread info, offset 1.
    com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
        .tag(Constants.LOG_TAG)
        .methodCount(2)
        .showThreadInfo(false)
        .methodOffset(1)
        .build()));

    // Replaces whatever default uncaught-exception handler was installed before; the handler is
    // given this application.
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
  }

  /**
   * 应用程序初始化
   */
  public abstract void onAppInit();

  public void onCrash(Throwable throwable) {
  }

  /**
   * 程序退出
   */
  public abstract void onAppExit();

  /**
   * Gives the subclass its onAppExit call before the process is killed.
   */
  public void exitApp() {
    Logger.log("exit");
    onAppExit();
    android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
    System.exit(1);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("BaseApplication", "onCreate");
    // Assigned before initLogging and onAppInit so that code they run can already use getInstance.
    instance = this;
    initLogging();
    onAppInit();
  }
}
