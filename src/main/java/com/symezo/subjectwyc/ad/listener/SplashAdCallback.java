package com.symezo.subjectwyc.ad.listener;

public interface SplashAdCallback {

    // 开屏广告加载成功
    void onADLoaded(long expireTimestamp);
    // 广告展示
    void onADPresent();
    // 广告点击
    void onADClicked();
    // 广告曝光
    void onADExposure();
    // 广告关闭
    void onADDismissed();

    // 倒计时回调，返回剩余时间
    void onADTick(long millisUntilFinished);
    // 广告加载失败回调
    void onNoAD();

    /**
     * GdtSplashAdLoader never calls the methods from here on. The ones above match splash SDK events
     * one to one.
     */
    default void onAdTimeout() {}
    void onError(int errorCode, String errorMsg);
    void onAdClose();
    void onAdShow();
    default void onAdReady() {}
    void onAdSkip();
    void onAdComplete();
}
