/*
 * Runs the launch screen: it gets privacy consent on first start, then permission consent, then
 * shows a splash ad and opens the next screen. initListener decides whether the privacy dialog,
 * the permission dialog or the splash flow comes first, and each of those paths ends in
 * startSplashFlow. Work is passed through ActivityHandler as two message codes: AD_SPLASH loads an
 * ad and TO_MAIN_FOR_AD opens the home screen. The splashDone, comeFromAd and adClicked flags are
 * shared by the ad callbacks, onPause and onResume so that the home screen normally opens once.
 * removeDelayedMessages cancels pending codes whenever the screen is skipped, paused or destroyed.
 */
package com.symezo.subjectwyc.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baidu.location.LocationClient;
import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.DriverExamOneApplication;
import com.symezo.subjectwyc.ad.AdConfig;
import com.symezo.subjectwyc.ad.AdController;
import com.symezo.subjectwyc.ad.AdSwitch;
import com.symezo.subjectwyc.ad.GdtAdManager;
import com.symezo.subjectwyc.ad.listener.SplashAdCallback;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.privacy.AuthorityDialog;
import com.symezo.subjectwyc.ui.widget.privacy.PrivacyDialog;
import com.symezo.subjectwyc.util.PermissionUtils;
import com.symezo.subjectwyc.util.PrefsUtils;
import com.jaeger.library.StatusBarUtil;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;

/**
 * @ClassName: StartUpActivity
 * @Description: 启动广告页界面
 */
public class StartUpActivity extends BaseActivity implements View.OnClickListener {

    // 点击防抖时间
    private static final long CLICK_FILTER_TIME = 1000;
    // 跳转主页
    private static final int TO_MAIN_FOR_AD = 1000;
    // 加载开屏广告
    private static final int AD_SPLASH = 2000;


    // 广告显示容器
    private RelativeLayout adContainer;
    // 是否从广告过来
    private boolean comeFromAd = false;
    // 点击事件时间
    private long lastClickTime = 0;
    // 授权信息对话框
    private AuthorityDialog authorityDialog;
    // 隐私政策弹框
    private PrivacyDialog privacyDialog;
    // handler
    private Handler handler;
    // 开屏广告是否已显示完毕
    private boolean splashDone;
    // 点击广告
    private boolean adClicked;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_start_up);

    }

    @Override
    protected void initListener() {

        // splashDone starts true so that an onResume arriving before the splash flow (for example,
        // while a dialog is open) never opens the home screen; startSplashFlow sets it false.
        splashDone = true;

        // Must be created before any path below, because dialog callbacks, onClick, onResume and
        // removeDelayedMessages all use handler.
        handler = new ActivityHandler(StartUpActivity.this);

        // The flag is stored only when the user agrees, so the privacy dialog appears on each
        // launch until it is accepted.
        if (!PrefsUtils.getBoolean(context, "privacy_allow", false)) {
            privacyDialog = new PrivacyDialog(this, (v) -> {
                privacyDialog.dismiss();
                // The flag, the SDK consent calls and initSdks all run before the permission
                // check, so SDKs are initialised only after consent.
                PrefsUtils.putBoolean(context, "privacy_allow", true);
                // 用户同意隐私政策
                UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
                // 百度定位隐私合规
                LocationClient.setAgreePrivacy(true);
                DriverExamOneApplication.initSdks();
                // 检查SDK需求参数权限
                boolean needRequestPermissions = PermissionUtils.needRequestPermissions(StartUpActivity.this, true);
                Log.i("liuqf", "needRequestPermissions:" + needRequestPermissions);
                if (!needRequestPermissions) {
                    // 正常加载广告等业务处理
                    startSplashFlow();
                } else {
                    // 显示授权弹框
                    authorityDialog = new AuthorityDialog(context, new View.OnClickListener[]{
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    authorityDialog.dismiss();
                                    // 正常加载广告等业务处理
                                    startSplashFlow();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    authorityDialog.dismiss();
                                    PermissionUtils.requestPermissions(StartUpActivity.this, 0);
                                }
                            }});
                    authorityDialog.show();
                }
            }, (v) -> {
                privacyDialog.dismiss();
                // Declining the privacy policy closes the launch screen without starting any SDK
                // or ad.
                finish();
            });
            privacyDialog.show();
            // The return stops the consent path from falling through; on this launch the
            // permission check below runs only from inside the agree callback.
            return;
        }

        // On later launches consent is already stored, so only the location SDK flag is set again
        // before the permission check.
        LocationClient.setAgreePrivacy(true);
        // 检查SDK需求参数权限
        boolean needRequestPermissions = PermissionUtils.needRequestPermissions(StartUpActivity.this, true);
        Log.i("liuqf", "needRequestPermissions:" + needRequestPermissions);
        if (!needRequestPermissions) {
            // 正常加载广告等业务处理
            startSplashFlow();
        } else {
            // 显示授权弹框
            authorityDialog = new AuthorityDialog(context, new View.OnClickListener[]{
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authorityDialog.dismiss();
                            // 正常加载广告等业务处理
                            startSplashFlow();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            authorityDialog.dismiss();
                            // The result arrives in onRequestPermissionsResult, which starts the
                            // splash flow, so this button also ends in startSplashFlow.
                            PermissionUtils.requestPermissions(StartUpActivity.this, 0);
                        }
                    }});
            authorityDialog.show();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setStatusBarColor() {
        // The status bar is painted black with alpha 0.
        StatusBarUtil.setColor(this, ContextCompat.getColor(context, R.color.black), 0);
    }

    @Override
    protected void initArguments() {
        adContainer = findViewById(R.id.rl_ad);
        LinearLayout adJump = findViewById(R.id.ly_ad_jump);
        // Only the skip button is wired here; adJump needs no field because onClick tells it apart
        // by id.
        adJump.setOnClickListener(this);
    }

    /**
     * Left empty so the back key does nothing while the launch screen is showing.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_ad_jump:
                // Debounce: a second tap 400 ms after the first is ignored, while one 1200 ms
                // later is handled.
                if (System.currentTimeMillis() - lastClickTime > CLICK_FILTER_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    // Pending messages are cleared first so that a queued 2000 ms fallback or an
                    // ad load cannot fire after the skip has already started navigation.
                    removeDelayedMessages();
                    handler.sendEmptyMessage(TO_MAIN_FOR_AD);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued messages so that nothing navigates or loads an ad after the screen is
        // gone.
        removeDelayedMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When this check returns false, pending messages are cancelled and comeFromAd is set;
        // onResume then opens home immediately if the splash is not done.
        boolean needRequestPermissions = PermissionUtils.needRequestPermissions(this, false);
        if (!needRequestPermissions) {
            removeDelayedMessages();
            comeFromAd = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("liuqf", "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop only scans the results; startSplashFlow runs whether or not each permission was
        // granted.
        if (grantResults != null && grantResults.length > 0) {
            // 检查授权结果，不影响后续流程
            for (int grantResult : grantResults) {
                if (!(grantResult == PackageManager.PERMISSION_GRANTED)) {
                    break;
                }
            }
        }
        // 正常加载广告等业务处理
        startSplashFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (comeFromAd) {
            Log.i("StartUpActivity", "isComeFromAd");
            // splashDone guards against a second navigation when an ad callback has already sent
            // TO_MAIN_FOR_AD.
            if (!splashDone) {
                splashDone = true;
                handler.sendEmptyMessage(TO_MAIN_FOR_AD);
            }
        }
    }

    private void startSplashFlow() {
        // From here on, the ad callbacks and onResume may each open the home screen once, and
        // whichever runs first sets splashDone back to true.
        splashDone = false;

        if (!AdSwitch.isAdShowable(context)) {
            // The logo animation plays only when ads are not showable; the ad load below is queued
            // in both cases.
            playLogoAnimation();
        }

        // The ad load starts 200 ms later through the handler, which lets removeDelayedMessages
        // cancel it if the screen is left first.
        handler.sendEmptyMessageDelayed(AD_SPLASH, 200);
    }

    /**
     * Picks the ad provider from AdConfig.getAdShow: 1 always uses loadSplashAdTwo, 2 or 3 use
     * loadSplashAdOne, and the other values rotate between the two using a launch count stored
     * under "init_ad_type".
     */
    private void loadSplashAdByType() {
        if (AdConfig.getAdShow(this) == 1) {
            loadSplashAdTwo();
        } else if (AdConfig.getAdShow(this) == 2 || AdConfig.getAdShow(this) == 3) {
            loadSplashAdOne();
        } else if (AdConfig.getAdShow(this) == 4) {
            int mIndex = PrefsUtils.getInt(this, "init_ad_type", 0);
            // For values 4 and 5, stored counts 0, 1, 2 give Two, One, Two, so the providers
            // alternate starting with Two.
            if (mIndex % 2 != 0) {
                loadSplashAdOne();
            } else {
                loadSplashAdTwo();
            }
            mIndex++;
            AppConfig.currentIndex = mIndex;
            PrefsUtils.putInt(this, "init_ad_type", AppConfig.currentIndex);
        } else if (AdConfig.getAdShow(this) == 5) {
            int mIndex = PrefsUtils.getInt(this, "init_ad_type", 0);
            if (mIndex % 2 != 0) {
                loadSplashAdOne();
            } else {
                loadSplashAdTwo();
            }
            mIndex++;
            AppConfig.currentIndex = mIndex;
            PrefsUtils.putInt(this, "init_ad_type", AppConfig.currentIndex);
        } else if (AdConfig.getAdShow(this) == 6) {
            int mIndex = PrefsUtils.getInt(this, "init_ad_type", 0);
            // Value 6 flips the parity: counts 0, 1, 2 give One, Two, One.
            if (mIndex % 2 == 0) {
                loadSplashAdOne();
            } else {
                loadSplashAdTwo();
            }
            mIndex++;
            AppConfig.currentIndex = mIndex;
            PrefsUtils.putInt(this, "init_ad_type", AppConfig.currentIndex);
        } else {
            int mIndex = PrefsUtils.getInt(this, "init_ad_type", 0);
            // Any other value uses modulo 3: counts 0, 1, 2, 3 give Two, One, One, Two, so Two
            // gets one launch in three.
            if (mIndex % 3 != 0) {
                loadSplashAdOne();
            } else {
                loadSplashAdTwo();
            }
            // The count is raised after each choice and stored both in AppConfig.currentIndex and
            // in prefs, so the rotation continues on the next launch.
            mIndex++;
            AppConfig.currentIndex = mIndex;
            PrefsUtils.putInt(this, "init_ad_type", AppConfig.currentIndex);
        }
    }

    private void loadSplashAdOne() {
        // Provider one reports through onAdClose and onError; its other callbacks are left empty.
        AdController adController = new AdController(context, StartUpActivity.this);
        boolean isLoad = adController.loadSplashAd(new SplashAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {
                Log.i("StartUpActivity", "onAdClose");
                // With this provider, home opens on close or error, unless onResume has already
                // opened it after a click on the ad.
                if (!splashDone) {
                    splashDone = true;
                    handler.sendEmptyMessage(TO_MAIN_FOR_AD);
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADDismissed() {

            }

            @Override
            public void onError(int code, String msg) {
                Log.i("StartUpActivity", String.valueOf(msg));
                if (!splashDone) {
                    splashDone = true;
                    handler.sendEmptyMessage(TO_MAIN_FOR_AD);
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }

            @Override
            public void onNoAD() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdComplete() {

            }
        }, adContainer);

        // If the load call reports false, the home screen opens after 2000 ms unless
        // removeDelayedMessages cancels it first.
        if (!isLoad) {
            handler.sendEmptyMessageDelayed(TO_MAIN_FOR_AD, 2000);
        }

    }

    private void loadSplashAdTwo() {
        GdtAdManager gdtAdManager = new GdtAdManager(context, StartUpActivity.this);
        // Provider two reports through onADPresent, onADClicked, onADDismissed and onNoAD; the
        // rest are left empty.
        boolean isLoad = gdtAdManager.loadSplashAd(adContainer, new SplashAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onADPresent() {
                Log.i("StartUpActivity", "onADPresent");
                // Presenting the ad sets splashDone to false again, so a later dismiss or onResume
                // can still navigate.
                splashDone = false;
            }

            @Override
            public void onADExposure() {
                Log.i("StartUpActivity", "onADExposure");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i("StartUpActivity", "onADTick:" + millisUntilFinished);
            }

            @Override
            public void onADClicked() {
                Log.i("StartUpActivity", "onAdClik");
                // Recorded so that onADDismissed can tell whether the user left through the ad.
                adClicked = true;
            }

            @Override
            public void onADDismissed() {
                Log.i("StartUpActivity", "onADDismissed");
                // When the ad was clicked and the screen was paused (comeFromAd), navigation is
                // left to onResume; otherwise the dismiss opens home once.
                if (!splashDone && !(adClicked && comeFromAd)) {
                    splashDone = true;
                    handler.sendEmptyMessage(TO_MAIN_FOR_AD);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }

            @Override
            public void onNoAD() {
                Log.i("StartUpActivity", "onNoAD");
                // Sends TO_MAIN_FOR_AD directly, without checking or setting splashDone.
                handler.sendEmptyMessage(TO_MAIN_FOR_AD);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdComplete() {

            }
        });

        Log.i("StartUpActivity", "isLoad:" + isLoad);

        // Same 2000 ms fallback as provider one when the load call reports false.
        if (!isLoad) {
            handler.sendEmptyMessageDelayed(TO_MAIN_FOR_AD, 2000);
        }

    }

    private void playLogoAnimation() {
        ImageView logoIv = findViewById(R.id.iv_logo);
        TextView startUpTv = findViewById(R.id.tv_start_up);
        // 获取屏幕高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The screen height in pixels sets the logo's starting offset.
        int height = dm.heightPixels;
        // 设置图标的平移动画
        ObjectAnimator aniLogoTranslate = ObjectAnimator.ofFloat(logoIv, "translationY", height * 0.22f, 0);
        // The logo starts 22% of the screen height lower (440 px on a 2000 px screen) at 0.6 scale
        // and 0.4 alpha; the text fades in from 0.3, and all parts run together over 1500 ms.
        ObjectAnimator logoAniScaleX = ObjectAnimator.ofFloat(logoIv, "scaleX", 0.6f, 1f);
        ObjectAnimator logoAniScaleY = ObjectAnimator.ofFloat(logoIv, "scaleY", 0.6f, 1f);
        ObjectAnimator logoAniAlpha = ObjectAnimator.ofFloat(logoIv, "alpha", 0.4f, 1);
        ObjectAnimator aniTvAlpha = ObjectAnimator.ofFloat(startUpTv, "alpha", 0.3f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.play(aniLogoTranslate)
                .with(logoAniScaleX)
                .with(logoAniScaleY)
                .with(logoAniAlpha)
                .with(aniTvAlpha);
        animatorSet.start();
    }


    private void navigateToHome() {
        Intent intentHome;
        // A stored city name means setup is done, so the main screen opens; otherwise the question
        // bank type screen opens with is_to_main set to true.
        String selectedCityStr = PrefsUtils.getString(context, "city_name");
        if (!TextUtils.isEmpty(selectedCityStr)) {
            intentHome = new Intent(context, MainAllActivity.class);
        } else {
            intentHome = new Intent(context, QuestionBankTypeActivity.class);
            intentHome.putExtra("is_to_main", true);
        }
        startActivityWithAnimation(intentHome);
        finish();
        // Called after the new activity starts and this one finishes, so the fade transition
        // replaces the default animation.
        overridePendingTransition(R.anim.silde_alpha_in, R.anim.silde_alpha_out);
    }

    /**
     * Clears both message codes, so no queued navigation or ad load survives a skip, pause or
     * destroy.
     */
    private void removeDelayedMessages() {
        handler.removeMessages(TO_MAIN_FOR_AD);
        handler.removeMessages(AD_SPLASH);
    }

    /**
     * 自定义窗口事件对象
     */
    private static class ActivityHandler extends Handler {
        /**
         * The weak reference keeps queued or delayed messages from holding the activity; if it has
         * been collected, the message is dropped.
         */
        private final WeakReference<StartUpActivity> activityWeakReference;

        public ActivityHandler(StartUpActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartUpActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case TO_MAIN_FOR_AD:
                        activity.navigateToHome();
                        break;
                    case AD_SPLASH:
                        activity.loadSplashAdByType();
                        break;
                }
            }
        }
    }
}
