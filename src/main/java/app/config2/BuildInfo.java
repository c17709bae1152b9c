/*
 * Compile-time constants recording the build's type, debug flag, package name and version string.
 */
package app.config2;

public final class BuildInfo {
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final String packageName = "com.shuyu.gsy.base";
    public static final String versionName = "8.1.2";
}
