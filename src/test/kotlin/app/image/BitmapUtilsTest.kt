/*
 * Checks, under Robolectric with a signed-in local server, that MineViewModel.uploadHeadImage
 * turns a PNG path into a JPEG that is saved under AppConstants.pictureDir, sent to the backend,
 * and whose returned URL is published as headUrl. The test writes the source image, starts the
 * upload, and polls until headUrl is set. It then compares the single upload's name, the saved
 * file's bytes and the server's copy.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Color
import app.PageTestKit
import app.constants.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.mine.MineViewModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BitmapUtilsTest {
    /**
     * The rule supplies the backend the view model talks to, started with a signed-in user.
     */
    @get:Rule(order = 1)
    val server = PageTestKit.Server(signedIn = true)
    /**
     * A getter, so each use reads the rule's current backend rather than one captured at
     * construction.
     */
    private val backend get() = server.backend

    /** A new head picture is compressed into a time-stamped JPEG in the picture dir, uploaded, and the server's URL becomes the head URL. */
    @Test
    fun headPictureIsCompressedAndUploaded() {
        val source = File.createTempFile("head", ".png")
        // A 200×100 solid red ARGB bitmap written as lossless PNG gives the upload a real,
        // decodable image to compress.
        source.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val vm = MineViewModel()
        vm.uploadHeadImage(source.path)
        // The upload runs asynchronously, so waiting on headUrl keeps the checks below from
        // reading uploads before the server has them.
        PageTestKit.waitUntil { vm.headUrl.value != null }

        // single() fails the test if no file or more than one file was uploaded.
        val name = backend.pages.uploads.keys.single()
        // Fourteen digits followed by .jpg shows the PNG input came out as JPEG; the name itself
        // is the failure message.
        assertTrue(name, name.matches(Regex("\\d{14}\\.jpg")))
        val saved = File(AppConstants.pictureDir + name)
        assertTrue(saved.isFile)
        // Lists compare by content, so this asserts that the locally kept file is byte for byte
        // what the server received.
        assertEquals(saved.readBytes().toList(), backend.pages.uploads[name]!!.toList())
        assertEquals("https://api.example/sop/pic/$name", vm.headUrl.value)
    }
}
