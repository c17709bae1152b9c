package listener

import java.io.File

/**
 * Hears one file download: start, progress in bytes, the saved file or the failure, cancel.
 */
interface DownloadListener {
    fun start()
    fun onProgress(bytesRead: Int, totalBytes: Int)
    fun onSuccess(file: File)
    fun onFail(e: Exception)
    fun cancel()
}
