// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.model.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Paths of the model files the engine loads, by role. */
public class ModelsConfig {
    public final Map<String, String> paths;

    ModelsConfig(Map<String, String> paths) {
        this.paths = paths;
    }

    public static class Builder {
        private final Map<String, String> paths = new LinkedHashMap<>();

        private Builder put(String role, String path) { paths.put(role, path); return this; }
        public Builder setHunterModelPath(String p) { return put("hunter", p); }
        public Builder setAlignModelPath(String p) { return put("align", p); }
        public Builder setAugustModelPath(String p) { return put("august", p); }
        public Builder setEyeStateModelPath(String p) { return put("eyeState", p); }
        public Builder setHeadPoseModelPath(String p) { return put("headPose", p); }
        public Builder setLivenessModelPath(String p) { return put("liveness", p); }
        public Builder setPageantModelPath(String p) { return put("pageant", p); }
        public Builder setColorModelPath(String p) { return put("color", p); }
        public ModelsConfig build() { return new ModelsConfig(paths); }
    }
}
