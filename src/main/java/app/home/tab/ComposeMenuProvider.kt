/*
 * Supplies the list item for menu entries of view type 0. It inflates a layout that holds a
 * ComposeView and fills it with an empty ScreenContainer, ignoring the bean and the position.
 */
package app.home.tab

import androidx.compose.ui.platform.ComposeView
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import unnamed.ScreenContainer

/**
 * @Description: 使用Compose的Item提供者
 */
class ComposeMenuProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {
    override fun viewType(): Int = 0

    /**
     * The layout must contain a view with the id composeView, or the getView lookup in convert
     * finds nothing to render into.
     */
    override fun layout(): Int = com.dormetix.convforhome.R.layout.compose_view_d0066

    override fun convert(helper: BaseViewHolder, bean: MenuBean?, position: Int) {
        val composeView = helper.getView<ComposeView>(R.id.composeView)
        composeView.setContent {
            // 空白内容
            ScreenContainer { }
        }
    }
}
