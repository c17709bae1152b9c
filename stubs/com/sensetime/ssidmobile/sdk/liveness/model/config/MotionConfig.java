// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class MotionConfig {
    public final int[] motions;
    public final long readyTimeoutMillis;
    public final long motionTimeoutMillis;

    MotionConfig(Builder b) {
        motions = b.motions;
        readyTimeoutMillis = b.readyTimeoutMillis;
        motionTimeoutMillis = b.motionTimeoutMillis;
    }

    public static class Builder {
        int[] motions = new int[0];
        long readyTimeoutMillis = 10000;
        long motionTimeoutMillis = 10000;

        public Builder setMotions(int[] motions) { this.motions = motions; return this; }
        public Builder setReadyTimeoutMillis(long millis) { readyTimeoutMillis = millis; return this; }
        public Builder setMotionTimeoutMillis(long millis) { motionTimeoutMillis = millis; return this; }
        public MotionConfig build() { return new MotionConfig(this); }
    }
}
