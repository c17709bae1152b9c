package app.util

import android.os.Handler
import android.os.Looper

object MainThreadHelper {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs [block] with [target] on the main thread: at once when already there. */
    @JvmStatic
    fun <T> runOnMainThread(target: T, block: (T) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block(target) else handler.post { block(target) }
    }
}
