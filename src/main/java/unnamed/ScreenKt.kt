/*
 * Wraps screen content in the light Material theme, then overrides density and indication for
 * everything nested inside, so the content composes with both overrides in effect.
 */
package unnamed

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

private val screenTheme = lightColors(
    primary = lightColor
)

@Composable
fun ScreenContainer(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    // The font scale is read before density is overridden, so the user's text size setting carries
    // into the new Density.
    val defaultFontScale = LocalDensity.current.fontScale
    val context = LocalContext.current
    val screenWidthPx = context.resources.displayMetrics.widthPixels

    MaterialTheme(
        colors = screenTheme
    ) {

        // Density becomes the width in pixels divided by 360, so a 1080-pixel-wide display gives
        // density 3 and a 360.dp layout spans the full screen width.
        CompositionLocalProvider(
            LocalDensity provides Density(
                screenWidthPx / 360f,
                defaultFontScale
            )
        ) {

            CompositionLocalProvider(
                LocalIndication provides NoIndication
            ) {
                content()
            }
        }
    }
}
