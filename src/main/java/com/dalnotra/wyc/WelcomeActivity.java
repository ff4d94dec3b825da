/*
 * Splash screen that decides, from online parameters and the install channel, whether ads should
 * be shown, then moves on to the main screen. onCreate makes the window draw edge to edge, builds
 * an empty ad image and a hidden ad tag inside the ad container, loads the channel config,
 * requests an online config refresh with a listener, and posts WelcomeDelayTask after 500 ms.
 * Pending work (jumpRunnable and timeoutRunnable) is posted on one handler, and cancelJump removes
 * both so a paused or destroyed screen does not run them later. goToMain opens the main screen,
 * finishes this one and fades between them.
 */
package com.dalnotra.wyc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.helper.AppUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.iflytek.sunflower.FlowerCollector;
import com.jaeger.library.StatusBarUtil;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity {

  private RelativeLayout adContainer;

  private TextView adTag;

  private SplashAD splashAd;

  LinearLayout skipLayout;

  TextView skipText;

  private ImageView adImage;

  Handler handler = new Handler();

  Runnable jumpRunnable;

  /**
   * Posted by fetchSplashAd only when no splash ad object comes back; cleared by cancelJump.
   */
  private Runnable timeoutRunnable = null;

  /**
   * Guards onResume so that returning to this screen opens the main screen at most once.
   */
  boolean jumped;

  boolean adShown;

  private int countDown = 3;

  /**
   * Time of the last accepted skip tap, used to ignore taps that come too soon after it.
   */
  private long lastClickTime = 0l;

  /**
   * Set on every onPause, so the next onResume treats the return as coming back from elsewhere,
   * such as an ad.
   */
  boolean fromAd = false;

  @Override
  protected void initView() {
    adContainer = findViewById(R.id.rl_ad);
    skipLayout = findViewById(R.id.ly_ad_jump);
    skipText = findViewById(R.id.tv_ad_jump);
    adImage = new ImageView(this);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    adImage.setLayoutParams(layoutParams);
    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
    // Resource id 0 sets no image, so the ad image starts empty.
    adImage.setImageResource(0);
    adContainer.addView(adImage);

    adTag = new TextView(this);
    RelativeLayout.LayoutParams tagParmas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tagParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    tagParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    adTag.setVisibility(View.GONE);
    // Pinned to the container's bottom-right corner and hidden until something shows it.
    adContainer.addView(adTag, tagParmas);
  }

  @Override
  protected void initListener() {
    skipLayout.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    jumpRunnable = new WelcomeDelayTask(this);
    handler.postDelayed(jumpRunnable, 500);
  }

  @Override
  protected void setupStatusBar() {
    StatusBarUtil.setTransparent(this);
  }

  /**
   * Back does nothing here, so the back key cannot leave the splash screen.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ly_ad_jump:
        long now = System.currentTimeMillis();
        // Debounce: a tap at 10,500 ms after one accepted at 10,000 ms is ignored, since the 500
        // ms gap is not over 1000.
        if (now - lastClickTime > 1000) {
          lastClickTime = System.currentTimeMillis();
          // Queued tasks are removed before navigating so none of them runs after this screen has
          // moved on.
          cancelJump();
          goToMain();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      // On Lollipop and later the translucent flags are cleared and the bars made transparent
      // instead, with layout reaching behind them and navigation hidden in immersive mode; on
      // KitKat only a translucent navigation bar is set.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      window.setNavigationBarColor(Color.TRANSPARENT);
    } else if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    setContentView(R.layout.activity_welcome);
    MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    initView();
    initListener();
    loadChannelConfig();
    // loadChannelConfig has already run above, before this refresh is requested.
    FlowerCollector.updateOnlineConfig(this, new OnlineConfigListener(this));
    initData();
  }

  final void loadChannelConfig() {
    String channel = AlipayUtils.getChannel(this);
    Log.i("WelcomeActivity", "channel:" + channel);
    String alClose = FlowerCollector.getOnlineParams(context, "al_close");
    String adShow;
    // Each of two channel strings has its own ad-show key; any other channel uses the shared
    // other_ad_show key.
    if (channel.equals("dev.huawei.com")) {
      adShow = FlowerCollector.getOnlineParams(context, "hw_ad_show");
    } else if (channel.equals("dev.xiaomi.com")) {
      adShow = FlowerCollector.getOnlineParams(context, "xm_ad_show");
    } else {
      adShow = FlowerCollector.getOnlineParams(context, "other_ad_show");
    }

    // Logged as "0" here, then reused below to hold the ad_version parameter.
    String propert = "0";
    Log.i("WelcomeActivity", "AD_SHOW:" + adShow + "  INTEGRAL_SHOW:" + propert + " AL_CLOSE:" + alClose);
    AppConfig.alClose = StringUtils.parseInt(alClose);
    propert = FlowerCollector.getOnlineParams(context, "ad_version");
    int version = StringUtils.parseInt(propert);
    // An ad_version above the installed version code forces ads on; otherwise the channel flag
    // decides, where empty or "0" means off. E.g. ad_version 12 with version code 10 shows ads
    // whatever adShow holds.
    if (version > AppUtils.getVersionCode(context)) {
      AppConfig.adShow = true;
    } else {
      Log.i("WelcomeActivity", "AD_VERSION:" + version);
      if (TextUtils.isEmpty(adShow) || "0".equals(adShow)) {
        AppConfig.adShow = false;
      } else {
        AppConfig.adShow = true;
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Removes queued tasks before teardown so none runs against a destroyed activity.
    cancelJump();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing cancels pending navigation and marks that the screen was left.
    cancelJump();
    fromAd = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On the first resume fromAd is still false, so nothing happens; after any pause the screen
    // goes straight to main once.
    if (fromAd) {
      Log.i("WelcomeActivity", "isComeFromAd");
      if (!jumped) {
        jumped = true;
        goToMain();
      }
    }
  }

  private void cancelJump() {
    handler.removeCallbacks(jumpRunnable);
    jumpRunnable = null;
    if (timeoutRunnable != null) {
      handler.removeCallbacks(timeoutRunnable);
      timeoutRunnable = null;
    }
  }

  /**
   * The container is resized on the calling thread before SplashLoadTask starts on a new
   * background thread.
   */
  final void loadSplashAdAsync() {
    adjustAdSize();
    new Thread(new SplashLoadTask(this)).start();
  }

  final void fetchSplashAd() {
    splashAd = AdManager.loadSplash(this, adContainer, skipText, new WelcomeSplashListener(this));
    // With no splash ad returned, SplashTimeoutTask is posted two seconds later; otherwise ad
    // events arrive through WelcomeSplashListener.
    if (splashAd == null) {
      timeoutRunnable = new SplashTimeoutTask(this);
      handler.postDelayed(timeoutRunnable, 2000);
    }
  }

  private void adjustAdSize() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
    // Container takes 85% of screen height and full width, e.g. a 2000 px tall screen gives 1700
    // px; the int cast drops any fraction.
    params.height = (int) (0.85 * AppConfig.screenHeight);
    params.width = AppConfig.screenWidth;
    adContainer.setLayoutParams(params);
  }

  final void goToMain() {
    openActivity(new Intent(context, MainActivity.class));
    finish();
    // Called right after finish so the fade animations apply to this transition.
    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
  }
}
