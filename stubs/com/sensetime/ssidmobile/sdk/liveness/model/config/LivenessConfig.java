// Stand-in for the SenseTime ssidmobile liveness SDK API (liveness check settings; defaults from the builder).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class LivenessConfig {
    public int[] motions;

    public static class Builder {
        private int[] motions = new int[0];

        public Builder setMotions(int... motions) {
            this.motions = motions;
            return this;
        }

        public LivenessConfig build() {
            LivenessConfig c = new LivenessConfig();
            c.motions = motions;
            return c;
        }
    }
}
