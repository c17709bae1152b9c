package app.graphics

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.ColorInt

/** Converts an Android color int into a [ColorDrawable]. */
fun @receiver:ColorInt Int.createColorDrawable(): ColorDrawable = ColorDrawable(this)

/** Converts a [Color] into a [ColorDrawable]. */
@RequiresApi(Build.VERSION_CODES.O)
fun Color.colorToDrawable(): ColorDrawable = ColorDrawable(toArgb())
