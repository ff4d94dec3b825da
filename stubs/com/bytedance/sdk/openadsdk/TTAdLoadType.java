// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: the load type
// (com.bytedance.sdk.openadsdk.TTAdLoadType).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { UNKNOWN, PRELOAD, LOAD }
