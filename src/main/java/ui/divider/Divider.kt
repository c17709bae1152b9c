/*
 * Two composables draw a full-width horizontal divider in the shared medium color with a 1dp
 * default thickness. The second one appends these modifiers to one supplied by the caller.
 */
package ui.divider

import unnamed.mediumColor as MediumColor
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Divider(height: Dp = 1.dp) {
    // The named modifier and color arguments resolve this call to the material Divider, not to
    // this function.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        color = MediumColor
    )
}

@Composable
fun DividerWithModifier(
    modifier: Modifier,
    height: Dp = 1.dp
) {
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        color = MediumColor
    )
}
