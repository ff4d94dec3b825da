package com.symezo.subjectwyc.ad.callback;

/**
 * Reward video events as the screens receive them. The ad managers adapt the loaders'
 * ad.listener.NativeCallback to it: onReward arrives here as onRewardResult.
 */
public interface NativeCallback {
    void onRewardVideoCached();

    void onRewardVideoClosed();

    void onRewardResult(boolean success, int type, String message);

    void onError(int code, String message);
}
