/*
 * Appends one Unicode code point by delegating straight to appendCodePoint.
 */
package strings

public inline fun StringBuilder.appendCodePointChecked(codePoint: Int): StringBuilder {
    return appendCodePoint(codePoint)
}
