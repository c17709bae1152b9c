/*
 * Utility holder with no members; the private constructor stops instantiation.
 */
package player.build;

public final class PlayerBuildUtil {

    private PlayerBuildUtil() {}

}
