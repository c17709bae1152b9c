package app.layout

import android.view.View
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.node.g_2
import app.geometry.PackedOffsets
import app.math.ActivityNavigator

object ViewLayouts {

    private const val UNSET = Int.MIN_VALUE

    @JvmStatic
    fun placeView(view: View, node: g_2) { //layout指定view放到指定位置
        layoutAt(view, node)
    }

    // 取节点偏移的x、y并转为整数作为view左上角，宽高沿用测量值
    private fun layoutAt(view: View, node: g_2) {
        val offset = r_2.f(node.k())
        val left = ActivityNavigator.toInt(PackedOffsets.x(offset))
        val top = ActivityNavigator.toInt(PackedOffsets.y(offset))
        // The size comes from the measured width and height, so the view must be measured before
        // this call.
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
    }

}
