/*
 * Outcome of download: Success holds the written file path, Error a message.
 */
package app.download

sealed class DownloadResult {
    data class Success(
        val filePath: String
    ) : DownloadResult()

    data class Error(
        val message: String
    ) : DownloadResult()
}
