/*
 * Draws a Material button of a given width and height, clipped to a circle, with white text that
 * calls onClick when pressed.
 */
package app.ui.button

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable fun Button(width: Dp, height: Dp, text: String, onClick: () -> Unit) {
    // Clipping to CircleShape gives unequal sizes pill-shaped ends.
    androidx.compose.material.Button(onClick, Modifier.width(width).height(height).clip(CircleShape)) {
        Text(text, color = Color.White)
    }
}
