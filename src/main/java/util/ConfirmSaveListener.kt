/*
 * Asks the launcher to pin a shortcut with the given id, label and icon that opens a class of this
 * app, named as a string.
 */
package util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/** Pins a launcher shortcut that opens the activity named [className]. */
object ConfirmSaveListener {
    @JvmStatic
    fun addShortcut(context: Context, className: String, id: String, iconRes: Int, labelRes: Int): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName(context.packageName, className))
        val info = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(context.getString(labelRes))
            .setIcon(IconCompat.createWithResource(context, iconRes))
            .setIntent(intent)
            .build()
        // Returns false when the launcher cannot pin shortcuts. True only means the request went
        // out, and because no callback is passed, the caller is never told whether the user
        // accepted.
        return ShortcutManagerCompat.requestPinShortcut(context, info, null)
    }
}
