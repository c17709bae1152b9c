// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

/** Thresholds kept at the SDK defaults. */
public class LivenessConfig {
    public static class Builder {
        public LivenessConfig build() {
            return new LivenessConfig();
        }
    }
}
