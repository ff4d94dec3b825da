// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: the older banner view
// (com.qq.e.ads.banner.BannerView). An empty view; loadAD() reports no ad to its listener.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private BannerADListener listener;
    private boolean showClose;

    public BannerView(Activity activity, String posId, BannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void loadAD() {
        AdError.postNoAd(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(AdError.noAd());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
