/*
 * Draws a filled, rounded bar of the given width and height in lightColor.
 */
package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import unnamed.lightColor

/** The underline bar drawn under a selected tab's label. */
@Composable
fun TabIndicator(width: Dp, height: Dp) {
    // A radius of half the height makes both ends fully round, e.g. a bar 4.dp tall gets 2.dp
    // corners.
    Box(Modifier.size(width, height).background(lightColor, RoundedCornerShape(height / 2)))
}
