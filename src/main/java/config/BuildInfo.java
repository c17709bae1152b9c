/*
 * Holds fixed build constants for the channel, version, debug mode, SDK package, build tag and
 * build type.
 */
package config;

/**
 * Build information constants.
 */
public final class BuildInfo {

    public static final String CHANNEL                  = "";
    public static final String VERSION_NAME             = "1.0.0";
    /**
     * Compile-time constants are inlined into the classes that use them, so a change here needs
     * those classes recompiled.
     */
    public static final boolean DEBUG                   = false;
    public static final String SDK_PACKAGE              = "com.alipay.sdk";

    public static final String BUILD_TAG                = "c87821d-clean";
    public static final String BUILD_TYPE               = "release";




}
