/*
 * Draws a grey placeholder message centred in a full-width box of the given height, for a list
 * that has nothing to show.
 */
package loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** Shown in place of an article list that has no articles. */
@Composable
fun ArticleEmpty(height: Dp) {
    // The text is a fixed literal, not a string resource.
    Box(Modifier.fillMaxWidth().height(height), contentAlignment = Alignment.Center) { Text("暂无数据", color = Color.Gray) }
}
