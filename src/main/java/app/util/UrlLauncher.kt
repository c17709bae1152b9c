package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlLauncher {
    /** Opens [url] in the browser; an empty url does nothing. */
    @JvmStatic
    fun open(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
