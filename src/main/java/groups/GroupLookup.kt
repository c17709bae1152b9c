/*
 * Looks up a regex match group by name, but only on named-group collections; any other collection
 * throws UnsupportedOperationException.
 */
package groups

import kotlin.text.MatchGroup as j_2
import kotlin.text.MatchGroupCollection as k_2
import kotlin.text.MatchNamedGroupCollection as l_2

@SinceKotlin("1.2")
public fun k_2.group(name: String): j_2? {
    return when (this) {
        is l_2 -> this.get(name)
        else -> throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
