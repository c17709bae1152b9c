/*
 * Fetches a URL with the shared OkHttp client on a new thread for each call and streams the body
 * into dir/fileName. The listener's start, progress, success and failure callbacks are posted
 * through a Handler bound to the main looper, so they run on the UI thread in the order posted.
 * The response and both streams are closed by use blocks, including when an exception ends the
 * copy.
 */
package download

import android.os.Handler
import android.os.Looper
import app.network.NetworkClients
import listener.DownloadListener
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads the config archive into [dir] on a worker thread; the listener hears the result on
 * the main thread.
 */
class ConfigDownloader(private val dir: String) {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(url: String, fileName: String, listener: DownloadListener) {
        mainHandler.post { listener.start() }
        Thread {
            try {
                val request = Request.Builder().url(url).build()
                NetworkClients.defaultClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    val body = response.body ?: throw IOException("empty body")
                    // contentLength is -1 when the server does not send a length, so total passed
                    // to onProgress can be -1.
                    val total = body.contentLength().toInt()
                    val target = File(dir, fileName)
                    target.parentFile?.mkdirs()
                    var read = 0
                    body.byteStream().use { input ->
                        target.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                // A snapshot of read: the posted lambda runs later, and capturing
                                // read itself would report whatever count exists when the lambda
                                // runs.
                                val soFar = read
                                // One progress post per read call, each covering up to 8192 bytes.
                                mainHandler.post { listener.onProgress(soFar, total) }
                            }
                        }
                    }
                    mainHandler.post { listener.onSuccess(target) }
                }
            } catch (e: Exception) {
                // A non-2xx status, a missing body and any I/O error all end up here. Any bytes
                // already written stay in the target file.
                mainHandler.post { listener.onFail(e) }
            }
        }.start()
    }
}
