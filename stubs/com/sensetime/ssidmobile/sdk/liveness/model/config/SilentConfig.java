// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

/** Thresholds kept at the SDK defaults. */
public class SilentConfig {
    /** Shortest silent detection, in milliseconds. */
    public long minDetectMillis = 1000;

    public static class Builder {
        public SilentConfig build() {
            return new SilentConfig();
        }
    }
}
