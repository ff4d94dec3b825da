package com.symezo.subjectwyc.ad;

import android.content.Context;

import com.symezo.subjectwyc.util.StringUtils;
import com.umeng.cconfig.UMRemoteConfig;

/**
 * Ad mode switches, read from the remote config. Modes as the screens read them: 1 = GDT,
 * 2 and 3 = CSJ, 4 and 5 = alternate starting with GDT, 6 = alternate starting with CSJ, any other
 * value = rotate on a counter. Without a remote value each switch keeps its default.
 */
public class AdConfig {

    /** No fixed network: the screens rotate between both. */
    private static final int DEFAULT_MODE = 0;

    /** Hours of local question bank use that one watched reward video gives. */
    private static final int DEFAULT_VIDEO_DURATION = 24;

    private static int readInt(String key, int defValue) {
        String value = UMRemoteConfig.getInstance().getConfigValue(key);
        int result = StringUtils.parseIntOrDefault(value);
        return result < 0 ? defValue : result;
    }

    /** Banner/feed/splash ads. */
    public static int getAdShow(Context context) {
        return readInt("ad_show", DEFAULT_MODE);
    }

    /** Ads inside dialogs and the insert ads of the exercise screen. */
    public static int getDialogAdShow(Context context) {
        return readInt("dialog_ad_show", DEFAULT_MODE);
    }

    /** Reward videos: 1 = GDT, 2 = CSJ, any other value alternates. */
    public static int getVideoAdShow(Context context) {
        return readInt("video_ad_show", DEFAULT_MODE);
    }

    /** Hours, see DEFAULT_VIDEO_DURATION. */
    public static int getVideoDuration() {
        return readInt("video_duration", DEFAULT_VIDEO_DURATION);
    }
}
