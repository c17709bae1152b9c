package app.graphics

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Wraps this [Bitmap] in a [BitmapDrawable] that uses the given [resources].
 */
fun Bitmap.toBitmapDrawable(resources: Resources): BitmapDrawable = BitmapDrawable(resources, this)
