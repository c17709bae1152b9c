/*
 * Copies the bytes at a URL into a local file in 1024-byte chunks, passing a whole-number percent
 * to the optional listener after each chunk. The outcome comes back as DownloadResult: Success
 * with the file path, or Error with the exception's message.
 */
package app.download

import java.io.FileOutputStream
import java.net.URL

suspend fun download(
    urlString: String,
    filePath: String,
    listener: DownloadListener? = null
): DownloadResult {
    return try {
        val url = URL(urlString)
        FileOutputStream(filePath).use { output ->
        url.openStream().use { inStream ->
        val connection = url.openConnection()
        val contentLength = connection.contentLength

        val buf = ByteArray(1024) // byte buffer
        var bytesWritten = 0
        var bytesRead = inStream.read(buf)
        while (bytesRead != -1) {
            output.write(buf, 0, bytesRead)
            bytesWritten += bytesRead
            // For example, with 2048 bytes expected, 512 written gives (512 * 100.0) / 2048 = 25.
            val progress = ((bytesWritten * 100.0) / contentLength).toInt()
            listener?.onProgressChanged?.invoke(progress)
            bytesRead = inStream.read(buf)
        }

        inStream.close()
        output.close()
        }
        }
        DownloadResult.Success(filePath)
    } catch (e: Exception) {
        DownloadResult.Error(
            message = e.message ?: "Unknown error occurred."
        )
    }
}
