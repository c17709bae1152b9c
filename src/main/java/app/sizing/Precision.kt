/*
 * Enumerates three precision modes and has no behaviour of its own.
 */
package app.sizing

enum class Precision {
    EXACT, INEXACT, AUTOMATIC
}
