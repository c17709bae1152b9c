/*
 * Draws one grid card as an indexed tile, giving it the card position, the menu entry and the
 * click handler.
 */
package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.BoxScope
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridMenuItemOverlay(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: BoxScope,
    cardIndex: Int,
    cardItem: MenuBean,
    composer: Composer?,
    changed: Int
) {
    val peek = ((changed shr 3) and 14) or 64 or ((parentChanged shr 3) and 896)
    // The arguments go in the order index, item, callback, as in the color variant rather than the
    // wide and tile ones.
    MenuIndexedTile(cardIndex, cardItem, onClick)
}
