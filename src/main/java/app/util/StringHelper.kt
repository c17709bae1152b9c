/*
 * Null-tolerant text checks and a copy to the clipboard.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object StringHelper {
    @JvmStatic
    fun isNotEmpty(s: CharSequence?): Boolean = !s.isNullOrEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    @JvmStatic
    fun copyText(context: Context, text: String?) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text is copied as an empty string, under the clip label "text".
        cm.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
