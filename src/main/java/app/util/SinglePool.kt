package app.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val singleExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

/** Runs [block] on the app's one background thread, after any work queued before it. */
fun singlePool(block: () -> Unit) {
    singleExecutor.execute(block)
}
