/*
 * Positions an Android View at the root-relative offset of a Compose layout node while keeping the
 * view's measured size.
 */
package app.layout

import android.view.View
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.positionInRoot
import kotlin.math.roundToInt

object ViewLayouts {

    private const val UNSET = Int.MIN_VALUE

    @JvmStatic
    fun placeView(view: View, node: LayoutInfo) { //layout指定view放到指定位置
        layoutAt(view, node)
    }

    // 取节点偏移的x、y并转为整数作为view左上角，宽高沿用测量值
    private fun layoutAt(view: View, node: LayoutInfo) {
        // For example, an offset of (12.6, 40.4) rounds to left 13 and top 40, so the right edge
        // is 13 plus measuredWidth.
        val offset = node.coordinates.positionInRoot()
        val left = offset.x.roundToInt()
        val top = offset.y.roundToInt()
        view.layout(left, top, left + view.measuredWidth, top + view.measuredHeight)
    }

}
