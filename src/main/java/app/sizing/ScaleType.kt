/*
 * Enumerates two scale types, FILL and FIT, with no behaviour attached.
 */
package app.sizing

enum class ScaleType {
    FILL, FIT
}
