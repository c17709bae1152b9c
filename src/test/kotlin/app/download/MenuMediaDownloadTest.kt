package app.download

import app.constants.AppConstants
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** download() as the media card (MenuMedia, drawn by MenuCardContent, still left out of the build) calls it. */
@RunWith(RobolectricTestRunner::class)
class MenuMediaDownloadTest {
    /** A served video is copied whole into the download dir with progress up to 100; a dead server gives an Error. */
    @Test
    fun videoIsDownloadedWithProgress() {
        val backend = LocalBackend.start()
        val url = backend.url() + "/sop/download/clip42"
        val path = AppConstants.downloadDir + "clip42.mp4"
        val progress = mutableListOf<Int>()
        try {
            assertEquals(DownloadResult.Success(path), runBlocking { download(url, path, DownloadListener { progress.add(it) }) })
            val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
            assertArrayEquals(served, File(path).readBytes())
            assertEquals(100, progress.last())
        } finally {
            backend.stop()
        }
        assertTrue(runBlocking { download(url, path + ".2") } is DownloadResult.Error)
    }
}
