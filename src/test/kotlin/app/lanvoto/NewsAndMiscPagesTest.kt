/*
 * Opens app pages through PageTestKit and checks what they show. These are the city channel's news
 * lists fed by a LocalBackend, and the scan-and-pay and example pages. shown pushes one frame of a
 * manually driven Compose clock before searching text nodes. decode reads an ImageView's bitmap
 * through ZXing to recover the encoded text.
 */
package app.lanvoto

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.PageTestKit
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class NewsAndMiscPagesTest {
    /**
     * An empty compose rule hosts no content itself; it finds the Compose content of the
     * activities PageTestKit opens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shown(text: String): Boolean {
        // With autoAdvance off, frames only progress here, so each poll must push a frame for
        // newly arrived data to be composed.
        compose.mainClock.advanceTimeByFrame()
        return compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The city channel lists the channel's sub-channels from the server, the first one's news, and another's on its tab. */
    @Test
    fun cityChannelNews() {
        // Started by hand rather than by a rule, so the finally block can hand this exact instance
        // to PageTestKit.finish.
        val backend = LocalBackend.start()
        try {
            PageTestKit.useServer(backend)
            compose.mainClock.autoAdvance = false // the loading picture animates until the news arrive
            PageTestKit.open(PageType.CITY_CHANNEL, Bundle().apply {
                putString(LanvoToFragment.ARG_TITLE, "同城")
                putString(LanvoToFragment.ARG_CHANNEL_ID, "city")
            })
            PageTestKit.waitUntil { shown("地铁二号线开通") }
            assertTrue(shown("本地新闻") && shown("市民服务中心延长办理时间"))
            // Notices belong to another tab, so they must not appear until that tab is picked.
            assertFalse(shown("社保缴费基数调整公告"))
            compose.onNodeWithText("通知公告").performClick()
            PageTestKit.waitUntil { shown("社保缴费基数调整公告") }
            assertTrue(shown("社保缴费基数调整公告"))
        } finally {
            PageTestKit.finish(backend)
        }
    }

    private fun decode(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // A stride equal to the width packs the rows back to back into one ARGB int per pixel.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) if (pixels[i] ushr 24 == 0) pixels[i] = -1 // seen on the white page
        // HybridBinarizer thresholds the luminance, and MultiFormatReader tries every format it
        // supports, so one helper reads both the QR code and the barcode. decode throws
        // NotFoundException when no code is found.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels into the bitmaps, which is what lets
     * ZXing find a code in them.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    /** Scan-and-pay shows the same text as a QR code and as a barcode; the example page opens empty. */
    @Test
    fun payCodesAndExample() {
        val activity = PageTestKit.open(PageType.SCAN_AND_PAY)
        assertEquals("www.baidu.com", decode(activity.findViewById(R.id.qr_code)))
        assertEquals("www.baidu.com", decode(activity.findViewById(R.id.qr_code_long)))
        val example = PageTestKit.open(PageType.EXAMPLE)
        // single() also asserts that the example page holds exactly one fragment.
        assertTrue(example.supportFragmentManager.fragments.single() is ExampleFragment)
    }
}
