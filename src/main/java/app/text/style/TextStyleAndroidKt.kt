/*
 * Applies a Compose SpanStyle to an Android text paint and returns the attributes the paint cannot
 * hold. applyTextStyle sets size, typeface, locales, em letter spacing, font features, scale and
 * skew, color, shadow and decoration on the paint. The typeface is built through createTypeface
 * only when hasFontAttributes finds a family, weight or style. The returned SpanStyle carries just
 * sp letter spacing, a non-None baseline shift and a non-transparent background, which are left
 * for the caller to apply.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.text.style

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint
import androidx.compose.ui.text.platform.TypefaceAdapter
import androidx.compose.ui.text.platform.extensions.LocaleListHelperMethods
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

internal fun AndroidTextPaint.applyTextStyle(
    style: SpanStyle,
    typefaceAdapter: TypefaceAdapter,
    density: Density
): SpanStyle {

    // fontSize
    when (style.fontSize.type) {
        TextUnitType.Sp -> {
            // Sp sizes are converted to pixels through the given density.
            textSize = with(density) { style.fontSize.toPx() }
        }
        // An em size scales whatever size the paint already has; for example, a 20px paint with
        // 1.5em becomes 30px.
        TextUnitType.Em -> {
            // Em units are relative to the current text size.
            textSize = textSize * style.fontSize.value
        }
        else -> {
            // Do nothing.
        }
    }

    // fontFamily
    if (style.hasFontAttributes()) {
        // Missing weight, style and synthesis fall back to defaults inside createTypeface.
        typeface = createTypeface(style, typefaceAdapter)
    }

    // localeList
    val localeList = style.localeList
    // Nothing changes when the list is absent or equals the current default.
    if (localeList != null && localeList != LocaleList.current) {
        // From API 24 the paint takes the whole locale list; older versions take only the first
        // locale, or the current locale if the list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleListHelperMethods.setTextLocales(this, localeList)
        } else {
            val locale = if (localeList.isEmpty()) Locale.current else localeList[0]
            textLocale = locale.platformLocale
        }
    }

    // letterSpacing
    if (style.letterSpacing.type == TextUnitType.Em) {
        // The paint's letter spacing is measured in ems, so only em values are set here; sp values
        // are returned instead.
        letterSpacing = style.letterSpacing.value
    }

    val fontFeatureSettings = style.fontFeatureSettings
    // fontFeatureSettings
    if (fontFeatureSettings != null && fontFeatureSettings != "") {
        // An empty string counts as no setting, and the paint's existing features are left alone.
        this.fontFeatureSettings = fontFeatureSettings
    }

    val geometricTransform = style.textGeometricTransform
    if (geometricTransform != null && geometricTransform != TextGeometricTransform.None) {
        // Scale multiplies and skew adds onto the paint's current values; for example, scaleX 1.0
        // times 0.5 gives 0.5, and skew 0 plus 0.25 gives 0.25.
        textScaleX *= geometricTransform.scaleX
        textSkewX += geometricTransform.skewX
    }

    // color
    this.setColor(style.color)

    // shadow
    this.setShadow(style.shadow)

    // textDecoration
    this.setTextDecoration(style.textDecoration)

    // Values that draw nothing come back empty: zero or non-sp spacing becomes Unspecified, None
    // shift becomes null and a transparent background becomes Unspecified.
    return SpanStyle(
        letterSpacing = if (style.letterSpacing.type == TextUnitType.Sp &&
            style.letterSpacing.value != 0f) style.letterSpacing else TextUnit.Unspecified,
        baselineShift = if (style.baselineShift == BaselineShift.None)
            null
        else
            style.baselineShift,
        background = if (style.background == Color.Transparent) Color.Unspecified
        else style.background
    )
}

/**
 * Creates a [Typeface] from the relevant [SpanStyle] properties.
 *
 * @param typefaceAdapter The [TypefaceAdapter] used to create the Typeface
 *
 * @return The [Typeface] instance
 */
private fun createTypeface(
    style: SpanStyle,
    typefaceAdapter: TypefaceAdapter
): Typeface? {
    val finalFontFamily = style.fontFamily
    // For example, a style that sets only a family resolves to Normal weight, Normal style and All
    // synthesis.
    val finalFontWeight = style.fontWeight ?: FontWeight.Normal
    val finalFontStyle = style.fontStyle?.value ?: FontStyle.Normal.value
    val finalFontSynthesis = style.fontSynthesis?.value ?: FontSynthesis.All.value

    return typefaceAdapter.create(
        fontFamily = finalFontFamily,
        fontWeight = finalFontWeight,
        fontStyle = finalFontStyle,
        fontSynthesis = finalFontSynthesis
    )
}

/**
 * Whether this [SpanStyle] contains any information about how to draw a [Typeface].
 *
 * @return [Boolean] whether this [SpanStyle] contains information about font.
 */
internal fun SpanStyle.hasFontAttributes(): Boolean {
    // Synthesis is not checked here, so a style that sets only fontSynthesis leaves the paint's
    // typeface unchanged.
    return this.fontFamily != null ||
        this.fontStyle != null ||
        this.fontWeight != null
}
