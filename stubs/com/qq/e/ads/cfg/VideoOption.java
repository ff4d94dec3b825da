// Stand-in for the GDT (Tencent) ad SDK, which no registry serves: video ad options
// (com.qq.e.ads.cfg.VideoOption). It only keeps the values it is given.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted;
    private int autoPlayPolicy;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
