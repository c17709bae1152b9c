/*
 * Draws one grid slot as a wide menu item from the menu entry and the click handler.
 */
package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridMenuItemBinder(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: BoxScope,
    bindIndex: Int,
    menuData: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // bindIndex is not passed on, so the wide item cannot tell which slot it occupies.
    MenuWideItem(menuData, onClick)
}
