// Stand-in for Compose ui-text's TypefaceAdapter (removed from the Compose version in the build).
package androidx.compose.ui.text.platform

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

class TypefaceAdapter {
    /**
     * Here fontSynthesis is ignored and font-list families fall back to the default typeface,
     * whereas Compose's adapter loads their fonts and synthesizes missing bold or italic.
     */
    fun create(fontFamily: FontFamily?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): Typeface {
        val base = when (fontFamily) {
            FontFamily.Serif -> Typeface.SERIF
            FontFamily.Monospace -> Typeface.MONOSPACE
            FontFamily.SansSerif -> Typeface.SANS_SERIF
            else -> Typeface.DEFAULT
        }
        val italic = fontStyle == FontStyle.Italic.value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Typeface.create(base, fontWeight.weight, italic)
        val bold = fontWeight >= FontWeight.W600
        val style = if (bold && italic) Typeface.BOLD_ITALIC else if (bold) Typeface.BOLD else if (italic) Typeface.ITALIC else Typeface.NORMAL
        return Typeface.create(base, style)
    }
}
