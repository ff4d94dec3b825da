/*
 * Concrete application whose onAppInit turns off debug logging and sets up the context holder,
 * device id, analytics, the data layer, the toast helper and a cached car-type choice; after the
 * base onCreate finishes, it also initializes AlipayUtils. Crashes are reported to the analytics
 * agent, and exit only logs.
 */
package com.dalnotra.wyc;

import android.text.TextUtils;

import com.dalnotra.mylibrary.BaseApplication;
import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.ContextHolder;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.CacheUtils;
import com.dalnotra.wyc.helper.DeviceUtils;
import com.dalnotra.wyc.widget.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class WycApplication extends BaseApplication {

  @Override
  public void onAppInit() {
    Logger.isDebug = false;
    ContextHolder.init(this);
    // Device setup runs only when AppConfig holds no device id yet.
    if (TextUtils.isEmpty(AppConfig.deviceId)) {
      DeviceUtils.init(getApplicationContext());
    }
    MobclickAgent.setDebugMode(false);
    MobclickAgent.openActivityDurationTrack(false);
    MobclickAgent.setCatchUncaughtExceptions(true);
    DataManager.init();
    ToastHelper.getInstance(this);
    CacheUtils.put("user_choose_cartype","wyc");
  }

  @Override
  public void onCrash(Throwable throwable) {
    super.onCrash(throwable);
    MobclickAgent.reportError(this, throwable);
  }

  @Override
  public void onAppExit() {
    Logger.log("release");
  }

  @Override
  public void onCreate() {
    // The base onCreate runs onAppInit first, so AlipayUtils is set up after all of it.
    super.onCreate();
    AlipayUtils.init(this);
    AlipayUtils.initSdk();
  }
}
