/*
 * Compose spacers that reserve empty width, height or both, taking their sizes from the caller.
 * SpacerWidth defaults to 10.dp, while SpacerPreview always reserves a fixed width of 56.dp.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SpacerWidth(
    width: Dp = 10.dp
) {
    Spacer(modifier = Modifier.width(width))
}

@Composable
fun SpacerSize(width: Dp, height: Dp) {
    Spacer(modifier = Modifier.size(width, height))
}

@Composable
fun SpacerHeight(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

@Composable
fun SpacerPreview() {
    Spacer(modifier = Modifier.width(56.dp))
}
