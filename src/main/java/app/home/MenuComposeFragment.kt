/*
 * Renders a menu with Jetpack Compose. The MenuBean passed under "MENU_BEAN" supplies the child
 * items that MenuList draws. A settings button is laid over the list when any child has the code
 * "D0059". initView places MenuContent in the layout's ComposeView, and the other lifecycle hooks
 * do nothing.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ui.PageNavigator
import ui.button.SettingButton
import com.dormetix.convforhome.R
import com.dormetix.convforhome.pageUtils.PageType
import com.dormetix.convforhome.utils.MenuList
import com.selrotra.api.base.BaseFragment
import com.selrotra.bean.MenuBean

class MenuComposeFragment : BaseFragment() {
    private val composeView get() = requireView().findViewById<androidx.compose.ui.platform.ComposeView>(R.id.composeView)
    companion object{
        private val TAG = MenuComposeFragment::class.simpleName
    }
    @Composable
    fun MenuContent() {
        val context = LocalContext.current
        // The bean and its children list must both be present; a missing bean or a null list
        // throws during composition.
        val menuBean = (arguments?.getSerializable("MENU_BEAN")) as MenuBean
        val menuList = menuBean.children!!
        // These are plain local variables, not remembered state, because each composition
        // recomputes them from menuList.
        var hasOpenSetting = false
        var isShowScan = false

        menuList.forEach {
            if (it.menuCode == "D0059")
                hasOpenSetting = true
            if (it.menuCode == "D0077") {
                isShowScan = true
            }
        }
        val listOffset = 56.dp
        // Box stacks its children, so the settings button is drawn on top of the list, in the top
        // end corner.
        Box {
            MenuList(menuList = menuList, listOffset = listOffset)

            if (hasOpenSetting) {
                // The order of the modifiers matters. The outer padding positions the button,
                // clickable covers the 40dp box, and the inner 8dp padding leaves the icon 24dp
                // inside that touch area.
                SettingButton(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 24.dp, end = 8.dp)
                        .clickable(
                            onClick = {
                                PageNavigator.navigate(context, PageType.SETTING)
                            })
                        .size(40.dp)
                        .padding(8.dp),
                    com.selrotra.api.R.mipmap.ic_setting
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.compose_view
    }

    override fun initBundle(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        super.initView(view)

        // The composition hosted by the ComposeView from the compose_view layout calls MenuContent
        // whenever it recomposes.
        composeView.setContent {
            MenuContent()
        }
    }

    override fun loadData() {
    }

    override fun initListener() {
    }
}
