package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import b0.j_2
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridMenuItemContent(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: j_2,
    index: Int,
    menuBean: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // Moves parentChanged bits 10–12 to bits 4–6 (shr 6, mask 112), the slot of onClick here; the
    // constant 8 fills the first slot.
    MenuTileItem(menuBean, onClick, composer, 8 or ((parentChanged shr 6) and 112))
}
