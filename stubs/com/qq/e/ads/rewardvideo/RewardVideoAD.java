// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: the reward video ad
// (com.qq.e.ads.rewardvideo.RewardVideoAD). loadAD() reports an error to its listener; there is
// never a video to show.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoAd(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdError.noAd());
                }
            }
        });
    }

    public boolean hasShown() {
        return false;
    }

    public void showAD() {
    }
}
