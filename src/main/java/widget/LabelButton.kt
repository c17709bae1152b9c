/*
 * Draws a small outlined text label that runs onClick when tapped.
 */
package widget

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A clickable text label in [color], framed by a rounded outline of the same colour. */
@Composable
fun LabelButton(modifier: Modifier = Modifier, text: String, color: Color, fontSize: TextUnit, radius: Dp, onClick: () -> Unit) {
    // Modifier order matters here. The border goes round the outer box, clickable covers that
    // whole box, and the padding added last keeps the text 6.dp and 2.dp inside the outline.
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        modifier = modifier
            .border(1.dp, color, RoundedCornerShape(radius))
            .clickable { onClick() }
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
