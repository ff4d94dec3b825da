// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: the splash listener
// (com.qq.e.ads.splash.SplashADListener).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADLoaded(long expireTimestamp);
}
