// Stand-in for the Umeng remote configuration (com.umeng.cconfig.UMRemoteConfig), which no
// registry serves. No remote value ever arrives: every key reads as null, so callers keep their
// defaults.
package com.umeng.cconfig;

public class UMRemoteConfig {

    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return null;
    }
}
