package ui.grid

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding

/**
 * [GridItems] under the names the menu cards use for it: the list, the column count and the two
 * spacings each come under several names (a name left out takes the one before it in its chain);
 * itemSize is the gap between rows of the paged menus.
 */
@Composable
fun <T> GridView(
    modifier: Modifier = Modifier,
    data: List<T> = emptyList(),
    colNum: Int = 4,
    hSpacing: Dp = 0.dp,
    vSpacing: Dp = 0.dp,
    padding: Dp = 0.dp,
    items: List<T> = data,
    list: List<T> = items,
    dataList: List<T> = list,
    columns: Int = colNum,
    spanCount: Int = columns,
    columnCount: Int = spanCount,
    rowItemCount: Int = columnCount,
    horizotalSpacing: Dp = hSpacing,
    columnsSpaceBy: Dp = horizotalSpacing,
    mHorizontalSpacing: Dp = columnsSpaceBy,
    horizontalSpacing: Dp = mHorizontalSpacing,
    verticalSpacing: Dp = vSpacing,
    rowsSpaceBy: Dp = verticalSpacing,
    mVerticalSpacing: Dp = rowsSpaceBy,
    gapHeight: Dp = mVerticalSpacing,
    itemSize: Dp = gapHeight,
    gvModifier: Modifier = modifier,
    itemContent: @Composable (Int, T) -> Unit
) {
    GridItems(
        modifier = gvModifier.then(if (padding > 0.dp) Modifier.padding(padding) else Modifier),
        list = dataList,
        columns = rowItemCount,
        verticalSpacing = itemSize,
        horizontalSpacing = horizontalSpacing,
        itemContent = { index, item -> itemContent(index, item) }
    )
}
