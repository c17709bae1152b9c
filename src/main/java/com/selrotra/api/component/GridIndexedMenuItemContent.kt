package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import b0.j_2
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridIndexedMenuItemContent(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: j_2,
    rowIndex: Int,
    item: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // changed bits 4–6 (rowIndex) move to bits 1–3; parentChanged bits 10–12 move to 7–9 (mask
    // 896) for onClick; 64 sets item's slot.
    MenuColorItem(
        rowIndex, item, onClick, composer,
        ((changed shr 3) and 14) or 64 or ((parentChanged shr 3) and 896),
    )
}
