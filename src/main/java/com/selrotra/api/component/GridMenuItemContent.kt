/*
 * Draws one grid slot as a tile menu item from the menu entry and the click handler.
 */
package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridMenuItemContent(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: BoxScope,
    index: Int,
    menuBean: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // The slot position is not passed to the tile; it gets only the bean and the callback.
    MenuTileItem(menuBean, onClick)
}
