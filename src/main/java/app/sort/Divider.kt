package app.sort

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b0.b1_2
import b0.i_2
import d1.d_2
import e0.o_2
import lightColor
import y.c_2

/**
 * 指定尺寸与颜色的分隔块
 */
@Composable
fun Divider(
    width: Float,
    height: Float,
    color: Long = lightColor
) {
    // The color is a packed Long, defaulting to lightColor.
    i_2.a(
        c_2.d(d_2.a(b1_2.C(Modifier, width, height), o_2.k()), color)
    )
}
