package com.lib.mztiam.utils

/** SM3 digest of a UTF-8 string, as lower-case hex. */
object SM3Util {
    fun encrypt(text: String): String =
        com.norroro.sdk.sm.SM3Util.hash(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
