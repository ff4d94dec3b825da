package com.symezo.subjectwyc.ad.listener;

/**
 * FeedAdLoader's callback. From it, onReward always receives true, 0 and an empty string.
 */
public interface NativeCallback{
    void onLoad();
    void onRewardVideoCached();
    void onReward(boolean rewarded, int code, String message);
    void onError(int statusCode, String message);
}
