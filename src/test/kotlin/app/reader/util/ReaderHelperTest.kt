package app.reader.util

import androidx.test.core.app.ApplicationProvider
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReaderHelperTest {
    /** The reader's signature pictures: a URL is downloaded once into signature/<md5>.png and then served from there; a failed download or a non-URL gives none. */
    @Test
    fun signaturePictureIsDownloadedOnce() {
        val helper = ReaderHelper(ApplicationProvider.getApplicationContext())
        val backend = LocalBackend.start()
        val url = backend.url() + "/sop/pic/sign7.png"
        val path = try { helper.downloadSignature(url) } finally { backend.stop() }
        assertEquals(helper.baseDir + "signature/" + helper.md5(url) + ".png", path)
        assertTrue(File(path).length() > 0)
        // the server is gone: the stored copy answers
        assertEquals(path, helper.downloadSignature(url))
        assertNull(helper.downloadSignature(url.replace("sign7", "sign8")))
        assertNull(helper.downloadSignature("sign7.png"))
    }
}
