/*
 * Places children in masonry style, each at the top of the currently shortest column at x =
 * cellWidth × column. That column's entry in the shared heights array then grows by the child's
 * height.
 */
package ui.grid

import androidx.compose.ui.layout.Placeable

internal class GridPlacementBlock(
        private val placeables: List<Placeable>,
        private val heights: IntArray,
        private val cellWidth: Int
) {
    fun placeChildren(placementScope: Placeable.PlacementScope) {
        for (placeable in placeables) {
            val index = heights.indexOfMin()
            with(placementScope) {
                placeable.placeRelative(
                        cellWidth * index,
                        heights[index]
                )
            }
            heights[index] += placeable.height
        }
    }

}
