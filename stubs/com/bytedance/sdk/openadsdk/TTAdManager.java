// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: the ad manager
// (com.bytedance.sdk.openadsdk.TTAdManager).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
