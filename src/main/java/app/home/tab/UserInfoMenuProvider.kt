/*
 * Renders one menu row by filling a ComposeView with a composable chosen by the item's menuCode
 * inside a ScreenContainer. The adapter calls convert for each row it binds, layout supplies the
 * row layout holding that ComposeView, and viewType gives the type number for the rows this
 * provider draws. Most callbacks navigate with PageNavigator or hand a menu item to
 * MenuDispatcher. The message action posts a UiEvent on the default EventBus only after a login
 * check. A code with no matching branch renders nothing.
 */
package app.home.tab

import unnamed.ScreenContainer
import androidx.compose.ui.platform.ComposeView
import app.event2.UiEvent
import app.menu.MenuDispatcher
import ui.PageNavigator
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.R
import com.selrotra.api.component.D0110Component
import com.selrotra.api.component.D0121Component
import com.selrotra.api.component.LoginBanner
import com.selrotra.api.component.MenuPanel
import com.selrotra.api.component.UserInfoCard
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import org.greenrobot.eventbus.EventBus
import com.google.accompanist.pager.ExperimentalPagerApi

class UserInfoMenuProvider: BaseItemProvider<MenuBean, BaseViewHolder>() {

    @ExperimentalPagerApi
    override fun convert(helper: BaseViewHolder, menuBean: MenuBean, position: Int) {
        // The context is read once into a local, so every callback built below uses this value
        // rather than reading the field when clicked.
        val context = mContext
        val menuCode = menuBean.menuCode
        val children = menuBean.children
        // setContent replaces whatever the view showed before, so a recycled row displays only the
        // current item.
        helper.getView<ComposeView>(R.id.composeView).setContent {
            ScreenContainer {
                when (menuCode) {
                    "my-info-page" -> {
                        // This branch needs menuIconUrl to be set; the !! throws
                        // NullPointerException if it is null.
                        LoginBanner(
                            menuBean.menuIconUrl!!,
                            onLoginClick = {
                                PageNavigator.navigate(context,PageType.USER_INFO)
                            },
                            onLevelClick = {
                                PageNavigator.navigate(context,PageType.CITIZEN_CERTIFICATION)
                            }
                        )
                    }
                    "D0078" -> {
                        // Both children and menuIconUrl must be non-null here. onClick ignores its
                        // argument and always dispatches the panel's own menuBean.
                        MenuPanel(
                            list = children!!,
                            title = menuBean.menuName,
                            bgUrl = menuBean.menuIconUrl!!,
                            onRightClick = { },
                            onClick = { MenuDispatcher.onMenuClick(context, menuBean) },
                            onLoginClick = { PageNavigator.navigate(context,PageType.USER_INFO) },
                            onLevelClick = { PageNavigator.navigate(context,PageType.CITIZEN_CERTIFICATION) }
                        )
                    }

                    "D0110" -> {
                        // Unlike the D0078 branch, onClick forwards the value the component passes
                        // in, not the parent menuBean.
                        D0110Component(
                            list = children!!,
                            title = menuBean.menuName,
                            bgUrl = menuBean.menuIconUrl!!,
                            onRightClick = { },
                            onClick = { MenuDispatcher.onMenuClick(context, it) },
                            onLoginClick = { PageNavigator.navigate(context,PageType.USER_INFO) },
                            onLevelClick = { PageNavigator.navigate(context,PageType.CITIZEN_CERTIFICATION) }
                        )
                    }

                    "D0121" -> {
                        D0121Component(
                            item = menuBean,
                            onClick = { MenuDispatcher.onMenuClick(context, it) },
                            onSettingClick = { PageNavigator.navigate(context,PageType.SETTING) },
                            onMsgClick = {
                                if (UserInfoUtil.ensureLoggedIn(context)) {
                                    // Asks for the main page to open with "msg_page" as its
                                    // argument.
                                    EventBus.getDefault().post(
                                        UiEvent(
                                            UiEvent.EventType.OPEN_MAIN_PAGE,
                                            "msg_page"
                                        )
                                    )
                                }
                            },
                            onInfoClick = { PageNavigator.navigate(context,PageType.USER_INFO) },
                            onLevelClick = { PageNavigator.navigate(context,PageType.CITIZEN_CERTIFICATION) }
                        )
                    }

                    "L0005" -> {
                        // Only the info tap is wired; the card gets the whole bean.
                        UserInfoCard(
                            item = menuBean,
                            onInfoClick = {PageNavigator.navigate(context,PageType.USER_INFO)}

                        )
                    }

                    else -> {

                    }
                }
            }
        }
    }

    /**
     * This layout must contain a ComposeView with the id R.id.composeView, because convert looks
     * that view up in it.
     */
    override fun layout(): Int = com.dormetix.convforhome.R.layout.compose_view_d0066

    /**
     * Rows whose item type is 10078 are drawn by this provider, so no other provider on the same
     * adapter may return this number.
     */
    override fun viewType(): Int = 10078

}
