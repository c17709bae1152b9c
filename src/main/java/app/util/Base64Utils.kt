package app.util

import android.util.Base64

/** UTF-8 text to Base64 bytes and bytes to a Base64 string (one line). */
object Base64Utils {
    @JvmStatic
    fun encode(text: String): ByteArray = Base64.encode(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
