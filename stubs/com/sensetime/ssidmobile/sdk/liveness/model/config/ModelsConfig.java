// Stand-in for the SenseTime ssidmobile liveness SDK API (paths of the engine's model files).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public class ModelsConfig {
    public String hunterModelPath;
    public String alignModelPath;
    public String augustModelPath;
    public String eyeStateModelPath;
    public String headPoseModelPath;
    public String livenessModelPath;
    public String pageantModelPath;
    public String colorModelPath;

    public static class Builder {
        private final ModelsConfig c = new ModelsConfig();

        public Builder setHunterModelPath(String path) {
            c.hunterModelPath = path;
            return this;
        }

        public Builder setAlignModelPath(String path) {
            c.alignModelPath = path;
            return this;
        }

        public Builder setAugustModelPath(String path) {
            c.augustModelPath = path;
            return this;
        }

        public Builder setEyeStateModelPath(String path) {
            c.eyeStateModelPath = path;
            return this;
        }

        public Builder setHeadPoseModelPath(String path) {
            c.headPoseModelPath = path;
            return this;
        }

        public Builder setLivenessModelPath(String path) {
            c.livenessModelPath = path;
            return this;
        }

        public Builder setPageantModelPath(String path) {
            c.pageantModelPath = path;
            return this;
        }

        public Builder setColorModelPath(String path) {
            c.colorModelPath = path;
            return this;
        }

        public ModelsConfig build() {
            return c;
        }
    }
}
