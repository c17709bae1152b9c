/*
 * Builds a ContentValues sized to the number of pairs, passing each value to the put overload for
 * its type.
 */
package app.prefs

import android.content.ContentValues

fun contentValuesOf(vararg pairs: Pair<String, Any?>) = ContentValues(pairs.size).apply {

    // If a key repeats, the later pair overwrites the earlier one.
    for ((key, value) in pairs) {
        when (value) {
            // A null value is stored as an explicit null; any type not listed below throws with
            // its class and key.
            null -> putNull(key)
            is String -> put(key, value)
            is Int -> put(key, value)
            is Long -> put(key, value)
            is Boolean -> put(key, value)
            is Float -> put(key, value)
            is Double -> put(key, value)
            is ByteArray -> put(key, value)
            is Byte -> put(key, value)
            is Short -> put(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value::class.java.canonicalName} for key \"$key\"")
        }
    }
}
