/*
 * Renders one card-grid cell as a menu row for the given menu, sending the row's clicks to
 * MenuDispatcher through a CardGridItemClickHandler.
 */
package com.dormetix.convforhome.provider

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.selrotra.api.component.showMenuRow
import com.selrotra.bean.MenuBean

/**
 * 单个卡片的渲染。
 */
class CardGridItemContent(private val context: Context) {

    // CardGrid hands each cell its scope, index and menu.
    @Composable
    fun renderCardItem(
        scope: BoxScope,
        index: Int,
        menuBean: MenuBean
    ) {
        // Each call builds a new handler bound to the Context this renderer was created with.
        showMenuRow(
            menuBean,
            CardGridItemClickHandler(context = context)
        )
    }
}
