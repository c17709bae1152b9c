// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

/** Thresholds kept at the SDK defaults. */
public class QualityConfig {
    public static class Builder {
        public QualityConfig build() {
            return new QualityConfig();
        }
    }
}
