/*
 * Makes random UUIDs in the standard 36-character form with dashes.
 */
package app.util

import java.util.UUID

object UuidGenerator {
    @JvmStatic
    fun newUuid(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun generate(): String = newUuid()
}
