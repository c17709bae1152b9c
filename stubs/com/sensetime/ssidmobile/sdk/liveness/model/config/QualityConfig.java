// Stand-in for the SenseTime ssidmobile liveness SDK API (quality check settings; defaults from the builder).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class QualityConfig {


    public static class Builder {
        public QualityConfig build() {
            QualityConfig c = new QualityConfig();
            return c;
        }
    }
}
