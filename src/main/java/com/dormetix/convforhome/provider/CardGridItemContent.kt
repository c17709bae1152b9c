package com.dormetix.convforhome.provider

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import grid.GridItemScope
import com.selrotra.api.component.MenuListCards
import com.selrotra.bean.MenuBean
import rw.ConfirmSaveListener

/**
 * 单个卡片的渲染。
 */
class CardGridItemContent(private val context: Context) : ConfirmSaveListener {
    override  fun invoke(p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ): Any? {
        // Arguments arrive untyped in the order scope, index, menu, composer, change flags. A
        // wrong type throws ClassCastException.
        renderCardItem(p1 as GridItemScope, (p2 as Number).toInt(), p3 as MenuBean, p4 as Composer?, (p5 as Number).toInt())
        return Unit
    }

    @Composable
    fun renderCardItem(
        scope: GridItemScope,
        index: Int,
        menuBean: MenuBean,
        composer: Composer?,
        changed: Int
    ) {
        // Each render creates a new click handler bound to this context.
        MenuListCards.showMenuRow(
            menuBean,
            CardGridItemClickHandler(context = context),
            composer,
            8
        )
    }
}
