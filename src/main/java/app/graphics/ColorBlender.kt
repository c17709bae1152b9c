package app.graphics

import androidx.core.graphics.ColorUtils

/** Mixes two ARGB colours: fraction 0 gives [from], 1 gives [to]. */
object ColorBlender {
    @JvmStatic
    fun blend(from: Int, to: Int, fraction: Float): Int = ColorUtils.blendARGB(from, to, fraction)
}
