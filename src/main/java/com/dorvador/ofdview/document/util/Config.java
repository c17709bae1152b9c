/*
 * Collects the settings for the engine's Init call in one map, keyed by the names the engine
 * reads. Each method fills one top-level key, and license, signature and log each store a nested
 * map. Calling a method again replaces that whole entry, not single values inside it.
 */
package com.dorvador.ofdview.document.util;

import java.util.HashMap;
import java.util.Map;

/** The engine's Init settings (licence, signature plug-in, logging) as one JSON map. */
public class Config {

    private final Map<String, Object> data = new HashMap<>();

    public enum LogLevel {
        DEBUG
    }

    public void setUseDefaultLogger(boolean useDefaultLogger) {
        data.put("UseDefaultLogger", useDefaultLogger);
    }

    public void license(String applicationId, String license, String licenseValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("ApplicationId", applicationId);
        map.put("License", license);
        map.put("LicenseValue", licenseValue);
        data.put("License", map);
    }

    public void signature(String pluginPath, String version) {
        Map<String, Object> map = new HashMap<>();
        map.put("PluginPath", pluginPath);
        map.put("Version", version);
        data.put("Signature", map);
    }

    public void log(LogLevel level, boolean enabled) {
        Map<String, Object> map = new HashMap<>();
        // Stores the constant's name, "DEBUG" for the only level defined.
        map.put("Level", level.name());
        map.put("Enabled", enabled);
        data.put("Log", map);
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this config.
     */
    public Map<String, Object> data() {
        return data;
    }
}
