/*
 * Compile-time constants describing the player build: debug flag, package name, build type and
 * version name.
 */
package player.build;

public final class PlayerBuildConstants {
    public static final boolean DEBUG = false;
    public static final String PLAYER_PACKAGE = "com.shuyu.gsyvideoplayer.armv5";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "8.1.2";
}
