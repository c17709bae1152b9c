package com.selrotra.api.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCard
import ui.grid.GridItems

/**
 * A grid of items in a card ([CardGrid]) under the parameter names its callers use: a name left out
 * takes the one before it in its chain. The title shows when showComponentTitle is 1; itemMaxLines > 0
 * keeps only that many rows.
 */
@Composable
fun <T> ICardGrid(
    modifier: Modifier = Modifier,
    list: List<T> = emptyList(),
    gapWidth: Dp = 10.dp,
    items: List<T> = list,
    colNum: Int = 4,
    nums: Int = colNum,
    columns: Int = nums,
    column: Int = columns,
    hSpace: Dp = 0.dp,
    spaceBetween: Dp = hSpace,
    itemSpacing: Dp = spaceBetween,
    spicing: Dp = itemSpacing,
    horizontalSpacedBy: Dp = spicing,
    vSpace: Dp = 9.dp,
    vStrut: Dp = vSpace,
    verticalSpacedBy: Dp = vStrut,
    showCardTitle: Int = 0,
    showComponentTitle: Int = showCardTitle,
    cardTitle: String? = null,
    title: String? = cardTitle,
    itemMaxLines: Int = 0,
    gridItemContent: (@Composable BoxScope.(Int, T) -> Unit)? = null,
    content: @Composable BoxScope.(Int, T) -> Unit = gridItemContent!!
) {
    val shown = if (itemMaxLines > 0) items.take(itemMaxLines * column) else items
    BsCard(gapWidth) {
        Column {
            if (showComponentTitle == 1 && !title.isNullOrBlank()) {
                Text(title, Modifier.padding(start = 14.dp, top = 12.dp), color = Color.Black,
                    fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            GridItems(modifier, shown, column, verticalSpacedBy, horizontalSpacedBy, content)
        }
    }
}
