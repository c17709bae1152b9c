// Stand-in for the SenseTime ssidmobile liveness SDK API (online check settings; defaults from the builder).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class OnlineConfig {


    public static class Builder {
        public OnlineConfig build() {
            OnlineConfig c = new OnlineConfig();
            return c;
        }
    }
}
