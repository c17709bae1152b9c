/*
 * Holds compile-time constants for the debug flag, package name and build type.
 */
package app.config3;

public final class AppConfigConstants {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.ycanfunc";
    public static final String BUILD_TYPE = "release";
}
