/*
 * Draws a picture stretched to fill its modifier's bounds, either from a URL loaded through Coil
 * or from a local resource. The object's members are other names for these same two functions and
 * add nothing of their own.
 */
package ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.rememberImagePainter

/** A picture from a URL filling the modifier's bounds (the menu's server-side art). */
@Composable
fun SettingButton(modifier: Modifier = Modifier, url: String?, @DrawableRes errorImgRes: Int? = null) {
    // An error drawable is set only when errorImgRes is given, and no placeholder shows while the
    // URL loads.
    Image(
        painter = rememberImagePainter(data = url) { errorImgRes?.let { error(it) } },
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/** A picture from the app's drawables or mipmaps. */
@Composable
fun SettingButton(modifier: Modifier = Modifier, @DrawableRes resId: Int) {
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.FillBounds
    )
}

/** The same pictures under the names the cards use. */
object SettingButton {
    /**
     * None of the URL variants here passes an error drawable, so a failed load shows no fallback
     * picture.
     */
    @Composable
    fun image(modifier: Modifier = Modifier, url: String?) = SettingButton(modifier, url)

    @Composable
    fun logo(modifier: Modifier = Modifier, mUrl: String?) = SettingButton(modifier, mUrl)

    @Composable
    fun NetworkImage(modifier: Modifier = Modifier, imgUrl: String?) = SettingButton(modifier, imgUrl)

    @Composable
    fun icon(modifier: Modifier = Modifier, @DrawableRes mResId: Int) = SettingButton(modifier, mResId)

    @Composable
    fun DrawableImage(@DrawableRes drawable: Int, modifier: Modifier = Modifier) = SettingButton(modifier, drawable)
}
