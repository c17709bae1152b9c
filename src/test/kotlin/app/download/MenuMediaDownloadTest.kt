package app.download

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.Robolectric
import app.PageTestKit
import app.constants.AppConstants
import com.selrotra.api.component.MenuMedia
import com.selrotra.bean.MenuBean
import localbackend.LocalBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MenuMediaDownloadTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: LocalBackend

    @Before
    fun start() {
        backend = LocalBackend.start()
    }

    @After
    fun stop() = PageTestKit.finish(backend)

    /** The media card downloads its video once into the download dir, named after the URL's last segment. */
    @Test
    fun mediaCardCachesItsVideo() {
        val url = backend.url() + "/sop/download/clip42"
        val cached = File(AppConstants.downloadDir + "clip42.mp4").apply { delete() }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { MenuMedia(listOf(MenuBean().apply { menuAppUrl = url }), backend.url() + "/sop/pic/bg.png") }
        compose.waitUntil(10_000) { cached.length() == 4096L }
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(served, cached.readBytes())
    }
}
