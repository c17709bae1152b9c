// Stand-in for the SenseTime ssidmobile liveness SDK API (licence content and models of a detector).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class DetectorConfig {
    public String licenseContent;
    public ModelsConfig modelsConfig;

    public static class Builder {
        private final DetectorConfig c = new DetectorConfig();

        public Builder setLicenseContent(String content) {
            c.licenseContent = content;
            return this;
        }

        public Builder setModelsConfig(ModelsConfig models) {
            c.modelsConfig = models;
            return this;
        }

        public DetectorConfig build() {
            return c;
        }
    }
}
