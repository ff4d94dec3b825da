// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: its constants
// (com.bytedance.sdk.openadsdk.TTAdConstant), only those the project uses.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_DOWNLOAD = 4;

    int VERTICAL = 1;

    enum RitScenes { GAME_GIFT_BONUS }
}
