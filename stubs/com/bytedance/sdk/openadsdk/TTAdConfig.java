// Stand-in for the Pangle (CSJ) ad SDK, which no registry serves: the SDK configuration
// (com.bytedance.sdk.openadsdk.TTAdConfig). It only keeps the values it is given.
package com.bytedance.sdk.openadsdk;

/**
 * No getters here, so nothing reads these values back; the real TTAdConfig exposes them, for
 * example through getAppId.
 */
public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean debug;
    private boolean supportMultiProcess;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
