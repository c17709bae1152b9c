/*
 * Renders one menu item into a ComposeView by choosing a Compose component from the bean's
 * menuCode, wrapped in ScreenContainer. Each component gets a click callback that passes the
 * clicked MenuBean, with the adapter's context, to MenuDispatcher.onMenuClick. Two components also
 * get a search callback that opens SearchActivity. Codes that are not matched leave the container
 * empty.
 */
package app.home.tab

import com.google.accompanist.pager.ExperimentalPagerApi

import androidx.compose.ui.platform.ComposeView
import app.menu.MenuDispatcher
import com.dormetix.convforhome.activity.SearchActivity
import com.selrotra.api.R
import com.selrotra.api.component.renderMenu as MenuD0097
import com.selrotra.api.component.MenuPage as MenuD0105
import com.selrotra.api.component.HomeMenu as MenuD0113
import com.selrotra.api.component.renderMenuSection as MenuD0118
import com.selrotra.api.component.menuPanel as MenuD0126
import com.selrotra.api.component.renderMenuPanel as MenuD0127
import com.selrotra.api.component.UserDefinedMenu as MenuD0129
import com.selrotra.api.component.showMoreMenuList as MoreMenu
import com.selrotra.api.component.UserDefinedMenu
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import unnamed.ScreenContainer

/**
 * 菜单Item提供者 - 支持ViewType
 */
class MenuItemProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {

  /**
   * Items of type 10073 are routed here. This one provider serves every code listed in convert, so
   * the choice between codes happens inside convert and not through the view type.
   */
  override fun viewType(): Int = 10073

  override fun layout(): Int = com.dormetix.convforhome.R.layout.compose_view_d0073

  /**
   * Carries the experimental pager API marker so that convert may call APIs that require it.
   */
  @ExperimentalPagerApi
  override fun convert(helper: BaseViewHolder, menuBean: MenuBean, position: Int) {
    // mContext is captured once here, so the click lambdas, which run later, use the context that
    // was current when the item was bound.
    val context = mContext
    val menuCode = menuBean.menuCode
    // children is used only by the D0073 branch, which shows the child list instead of the bean
    // itself.
    val children = menuBean.children
    val composeView = helper.getView<ComposeView>(R.id.composeView)
    // setContent replaces any earlier composition, so a recycled holder shows only the menu that
    // was bound last.
    composeView.setContent {
      ScreenContainer {
        // Matching is on the exact string. Any code not listed falls to else and leaves a blank
        // container.
        when (menuCode) {
          "user_defined" -> {
            // The user_defined and D0129 branches call the same UserDefinedMenu component under
            // two names, so both codes render alike.
            UserDefinedMenu(
              menu = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0073" -> {
            MoreMenu(
              list = children,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0097" -> {
            MenuD0097(
              item = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0105" -> {
            // D0105 and D0113 are the only branches given onSearchClick, which starts
            // SearchActivity with the captured context.
            MenuD0105(
              item = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              },
              onSearchClick = { SearchActivity.start(context) }
            )
          }
          "D0113" -> {
            MenuD0113(
              item = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              },
              onSearchClick = { SearchActivity.start(context) }
            )
          }
          "D0118" -> {
            MenuD0118(
              item = menuBean,
              onClick = { menu: MenuBean ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0126" -> {
            MenuD0126(
              item = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0127" -> {
            MenuD0127(
              item = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          "D0129" -> {
            MenuD0129(
              menu = menuBean,
              onClick = { menu ->
                MenuDispatcher.onMenuClick(context, menu)
              }
            )
          }
          else -> {
            // 其他菜单不显示内容
          }
        }
      }
    }
  }
}
