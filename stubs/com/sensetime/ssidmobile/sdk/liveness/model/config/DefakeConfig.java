// Stand-in for the SenseTime ssidmobile liveness SDK API (defake check settings; defaults from the builder).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class DefakeConfig {
    public boolean isDefake;

    public static class Builder {
        public DefakeConfig build() {
            DefakeConfig c = new DefakeConfig();
            return c;
        }
    }
}
