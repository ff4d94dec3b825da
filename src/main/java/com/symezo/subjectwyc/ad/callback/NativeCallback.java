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

    /**
     * The loaders' callback that hands each reward video event on to the given screen callback.
     */
    static com.symezo.subjectwyc.ad.listener.NativeCallback forwardTo(final NativeCallback callback) {
        return new com.symezo.subjectwyc.ad.listener.NativeCallback() {
            @Override
            public void onLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                callback.onRewardVideoCached();
            }

            @Override
            public void onReward(boolean rewarded, int code, String message) {
                callback.onRewardResult(rewarded, code, message);
            }

            @Override
            public void onError(int statusCode, String message) {
                callback.onError(statusCode, message);
            }
        };
    }
}
