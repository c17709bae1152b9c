package app.sort

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import unnamed.lightColor

/**
 * 指定尺寸与颜色的分隔块
 */
@Composable
fun Divider(
    width: Float,
    height: Float,
    color: Color = lightColor
) {
    // The color defaults to lightColor.
    Box(
        Modifier.size(width.dp, height.dp).clip(RectangleShape).background(color)
    )
}
