/*
 * Draws a row of titled tabs, each with a sort icon, and reports the tab index and its new sort
 * order whenever a tab is tapped. The selected index and each tab's order are held in remembered
 * state. Tapping a tab selects it and advances its order. While a tab is unselected, composition
 * resets its order to NONE.
 */
package app.sort

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import unnamed.mediumColor
import com.selrotra.sollezo.R

@Composable
fun SortTabs(
    tabs: List<String>,
    onSortOrderChanged: (index: Int, order: SortOrder) -> Unit
) {
    val selectedTabIndex = remember { mutableStateOf(0) }
    // Starting order for each index: the first tab starts DESCENDING, matching its initial
    // selection, and the others start NONE.
    val sortOrders = listOf(SortOrder.DESCENDING, SortOrder.NONE, SortOrder.NONE)

    // The empty divider and indicator lambdas draw nothing, so selection shows only through
    // content color and icon.
    TabRow(
        selectedTabIndex = selectedTabIndex.value,
        backgroundColor = mediumColor,
        divider = { },
        indicator = { },
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedTabIndex.value
            // Remembered per loop position, so each tab keeps its own order, and this list is read
            // only on first composition.
            var sortOrder = remember { mutableStateOf(sortOrders[index]) }

            // Example: with tab 0 selected, tapping tab 1 moves its order from NONE to DESCENDING
            // and reports (1, DESCENDING). Tapping it again reports reverse() of that order.
            Tab(
                selected = selected,
                onClick = {
                    selectedTabIndex.value = index
                    sortOrder.value =
                        if (sortOrder.value == SortOrder.NONE) SortOrder.DESCENDING else sortOrder.value.reverse()
                    onSortOrderChanged(index, sortOrder.value)
                },
                selectedContentColor = Color.Black,
                unselectedContentColor = Color.Gray,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        fontSize = 13.sp,
                    )

                    val value: Int
                    if (selected) {
                        // A NONE order falls to the else branch and shows the neutral icon.
                        value = when (sortOrder.value) {
                            SortOrder.DESCENDING -> R.mipmap.ic_sort_desc
                            SortOrder.ASCENDING -> R.mipmap.ic_sort_asc
                            else -> R.mipmap.ic_sort_none
                        }
                    } else {
                        value = R.mipmap.ic_sort_none
                        // Resetting here means the next tap after returning to this tab starts
                        // again from DESCENDING.
                        sortOrder.value = SortOrder.NONE
                    }
                    Image(
                        painter = painterResource(id = value), contentDescription = null,
                    )
                }
            }
        }
    }
}
