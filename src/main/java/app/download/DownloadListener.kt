/*
 * Holds the callback that download calls with each whole-number progress percentage.
 */
package app.download

class DownloadListener(
    val onProgressChanged: (Int) -> Unit
)
