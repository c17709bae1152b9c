// Stand-in for the SenseTime ssidmobile liveness SDK API (silent check settings; defaults from the builder).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class SilentConfig {
    public long minDetectMillis;

    public static class Builder {
        public SilentConfig build() {
            SilentConfig c = new SilentConfig();
            return c;
        }
    }
}
