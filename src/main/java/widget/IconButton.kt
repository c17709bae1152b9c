package widget

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/** A drawable resource drawn in one tint colour (also imported as image./icon.TintedIcon). */
@Composable
fun IconButton(modifier: Modifier = Modifier, @DrawableRes imageId: Int, tint: Color) {
    Icon(painter = painterResource(imageId), contentDescription = null, modifier = modifier, tint = tint)
}
