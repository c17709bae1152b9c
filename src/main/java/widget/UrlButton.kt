package widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberImagePainter

/** A picture from a URL; the drawable defaultImageId shows while it loads or when it fails. */
@Composable
fun UrlButton(modifier: Modifier = Modifier, url: String?, @DrawableRes defaultImageId: Int = 0) {
    Image(
        painter = rememberImagePainter(data = url, builder = {
            if (defaultImageId != 0) { placeholder(defaultImageId); error(defaultImageId) }
        }),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}
