/*
 * Returns the value unchanged, or throws NullPointerException with the message when the value is
 * null.
 */
package app.util

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
