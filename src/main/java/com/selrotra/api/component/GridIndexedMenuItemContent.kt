/*
 * Draws one menu grid cell by passing the row position, the menu entry and the click handler on to
 * MenuColorItem.
 */
package com.selrotra.api.component

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
@ExperimentalMaterialApi
private fun GridIndexedMenuItemContent(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: BoxScope,
    rowIndex: Int,
    item: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // The arguments go in the order index, item, callback, unlike the wide and tile variants,
    // which take no index.
    MenuColorItem(
        rowIndex, item, onClick,
    )
}
