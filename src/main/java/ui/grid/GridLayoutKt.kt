/*
 * Offers two ways to arrange children in columns. GridItem and GridItems build fixed rows: items
 * fill rows of `columns` equal-weight cells, the last row is padded with empty spacers, and
 * vertical spacing goes only between rows. GridContainer is a custom Layout. It measures every
 * child at one fixed column width and hands the placeables, with a fresh per-column height array,
 * to GridPlacementBlock. That class stacks each child into the shortest column, which indexOfMin
 * finds.
 */
package ui.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Constraints

/**
 * 主要处理横向上的自动到行，垂直上的处理可以自行完成
 */
@Composable
fun <T> ColumnScope.GridItem(
    data: List<T>,
    key: ((index: Int) -> Any)? = null,
    columns: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalSpacing: Dp,
    horizontalSpacing: Dp = 0.dp,
    itemContent: @Composable BoxScope.(index: Int, data: T) -> Unit,
) {
    val size = data.size
    // This is ceiling division: 7 items in 3 columns gives (7-1)/3+1 = 3 rows. An empty list gives
    // 0 rows and emits nothing. columns must be above zero whenever data is non-empty, because it
    // is the divisor.
    val rowCount = if (size == 0) {
        0
    } else {
        (size - 1) / columns + 1
    }
    for (rowPos in 0 until rowCount) {
        Column {
            Row(
                modifier = modifier,
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                for (columnPos in 0 until columns) {
                    // The index runs row by row: with 3 columns, row 2 column 1 is item 7.
                    val index = rowPos * columns + columnPos
                    if (index < data.size) {
                        // Weight 1 gives every cell an equal share of the row. The end padding
                        // puts horizontalSpacing between cells but not after the last column, and
                        // it is taken from inside each cell's share.
                        Box(
                            modifier = Modifier
                                .weight(1f, true)
                                .padding(end = if (columnPos < columns - 1) horizontalSpacing else 0.dp),
                            Alignment.Center,
                            true,
                            content = { itemContent(index, data[index]) },
                        )
                    } else {
                        // Empty slots still take a weighted share, so a short last row keeps the
                        // same cell widths as full rows.
                        Spacer(Modifier.weight(1f, true))
                    }
                }
            }
            // No spacing is added when there is a single row or after the final row.
            if (rowCount == 1) {
            } else if (rowPos == rowCount - 1) {
            } else {
                Spacer(Modifier.height(verticalSpacing))
            }
        }
    }
}

@Composable
fun <T> GridItems(
    modifier: Modifier = Modifier,
    list: List<T>,
    columns: Int,
    verticalSpacing: Dp,
    horizontalSpacing: Dp = 0.dp,
    itemContent: @Composable (BoxScope.(Int, T) -> Unit),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No key is passed here, and the caller's modifier goes to the outer Column rather than to
        // each row.
        GridItem(
            data = list,
            columns = columns,
            verticalSpacing = verticalSpacing,
            horizontalSpacing = horizontalSpacing,
            itemContent = itemContent
        )
    }


}

@Composable
fun GridContainer(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
            ): MeasureResult {
                // Integer division leaves leftover pixels unused at the right: 1081 px over 2
                // columns gives 540 px each.
                val width = constraints.maxWidth / columns
                val childConstraints = constraints.copy(minWidth = width, maxWidth = width)

                val placeables = measurables.map { measurable ->
                    measurable.measure(childConstraints)
                }
                val heights = IntArray(columns)

                // The reported size is the full constraint maximum, not the tallest column.
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    GridPlacementBlock(placeables, heights, width).placeChildren(this)
                }
            }

        }
    )
}

/**
 * Ties go to the first, leftmost index, and an empty array yields 0. For example, [300, 120, 120]
 * returns 1.
 */
fun IntArray.indexOfMin(): Int {
    var index = 0
    var min = Integer.MAX_VALUE
    for (i in indices) {
        if (this[i] < min) {
            min = this[i]
            index = i
        }
    }
    return index
}
