// Stand-in for the SenseTime ssidmobile liveness SDK API (motion check timeouts).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class MotionConfig {
    public long motionTimeoutMillis;
    public long readyTimeoutMillis;

    public static class Builder {
        private long motionTimeoutMillis = 10000;
        private long readyTimeoutMillis = 10000;

        public Builder setMotionTimeoutMillis(long millis) {
            motionTimeoutMillis = millis;
            return this;
        }

        public Builder setReadyTimeoutMillis(long millis) {
            readyTimeoutMillis = millis;
            return this;
        }

        public MotionConfig build() {
            MotionConfig c = new MotionConfig();
            c.motionTimeoutMillis = motionTimeoutMillis;
            c.readyTimeoutMillis = readyTimeoutMillis;
            return c;
        }
    }
}
