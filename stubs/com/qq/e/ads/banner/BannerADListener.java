// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: the listener of the older banner view
// (com.qq.e.ads.banner.BannerView).
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceiv();
}
