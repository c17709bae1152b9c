/*
 * Compile-time constants for the shield SDK build: type, debug flag, package name, two version
 * strings, and -1 as noVersionCode.
 */
package sdk.shield;

public final class ShieldInfo {
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final int noVersionCode = -1;
    public static final String packageName = "com.unicom.online.account.shield";
    public static final String sdkVersionName = "6.1.1";
    public static final String versionName = "6.1.1";
}
