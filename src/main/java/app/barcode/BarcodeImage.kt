/*
 * Encodes content as a CODE_128 matrix at the chosen size, then paints set cells in codeColor and
 * the others in background; the setters chain before build.
 */
package app.barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** Builder that draws a text as a CODE_128 barcode bitmap into an ImageView. */
class BarcodeImage private constructor(private val content: String) {
    private var background = Color.WHITE
    private var codeColor = Color.BLACK
    /**
     * These defaults give an 800×200 image when width and height are not set.
     */
    private var width = 800
    private var height = 200

    fun backgroundColor(color: Int) = apply { background = color }
    fun codeColor(color: Int) = apply { codeColor = color }
    fun width(w: Int) = apply { width = w }
    fun height(h: Int) = apply { height = h }

    fun build(): Bitmap {
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height)
        // Pixels run row by row: with width 800, index 1601 reads cell (1, 2).
        val pixels = IntArray(width * height) { matrix.get(it % width, it / width).let { on -> if (on) codeColor else background } }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * A null view skips the call, so no bitmap is built.
     */
    fun into(view: ImageView?) { view?.setImageBitmap(build()) }

    companion object {
        @JvmStatic
        fun of(content: String) = BarcodeImage(content)
    }
}
