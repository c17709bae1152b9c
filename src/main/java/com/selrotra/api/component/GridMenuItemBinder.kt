package com.selrotra.api.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import b0.j_2
import com.selrotra.bean.MenuBean

// parentChanged is the $changed mask of the enclosing composable
@Composable
private fun GridMenuItemBinder(
    onClick: (MenuBean) -> Unit,
    parentChanged: Int,
    gridView: j_2,
    bindIndex: Int,
    menuData: MenuBean,
    composer: Composer?,
    changed: Int
) {
    // Keeps parentChanged bits 4–6 (mask 112) unshifted in onClick's slot; the constant 8 fills
    // the first slot.
    MenuWideItem(menuData, onClick, composer,
        8 or (parentChanged and 112),
    )
}
