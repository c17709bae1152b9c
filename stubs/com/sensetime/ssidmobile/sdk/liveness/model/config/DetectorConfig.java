// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class DetectorConfig {
    public final String licenseContent;
    public final ModelsConfig modelsConfig;
    public final int resultJpegMaxSize;

    DetectorConfig(Builder b) {
        licenseContent = b.licenseContent;
        modelsConfig = b.modelsConfig;
        resultJpegMaxSize = b.resultJpegMaxSize;
    }

    public static class Builder {
        String licenseContent;
        ModelsConfig modelsConfig;
        int resultJpegMaxSize;

        public Builder setLicenseContent(String licenseContent) { this.licenseContent = licenseContent; return this; }
        public Builder setModelsConfig(ModelsConfig modelsConfig) { this.modelsConfig = modelsConfig; return this; }
        public Builder setResultJpegMaxSize(int kb) { this.resultJpegMaxSize = kb; return this; }
        public DetectorConfig build() { return new DetectorConfig(this); }
    }
}
