/*
 * Renders home-screen menu rows by putting Compose content into a shared ComposeView layout and
 * choosing the composable from the item's menuCode. Every tap ends in MenuDispatcher.openWebPage.
 * Notice taps open the notice's own URL. Logo taps first pass a login check, then open a URL built
 * from saved preferences.
 */
package com.dormetix.convforhome.provider

import unnamed.ScreenContainer
import com.google.accompanist.pager.ExperimentalPagerApi
import androidx.compose.ui.platform.ComposeView
import app.menu.MenuDispatcher
import app.prefs2.SpUtils
import app.util.AppHelper
import com.dormetix.convforhome.utils.UserInfoUtil
import com.selrotra.api.R
import com.selrotra.api.RequestUrls
import com.selrotra.api.component.D0062Component
import com.selrotra.api.component.D0106Component
import com.selrotra.api.component.C0020Component
import com.selrotra.api.component.D0063Component
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

@OptIn(ExperimentalPagerApi::class)
class HomeMenuProvider : BaseItemProvider<MenuBean, BaseViewHolder>() {
    /**
     * The adapter sends items with this type to this provider. It must differ from the other
     * providers, for example the 10064 used by MenuNameProvider.
     */
    override fun viewType(): Int {
        return 10063
    }

    /**
     * MenuNameProvider uses this same layout. It must hold a ComposeView with the api module's
     * composeView id, or getView in convert fails.
     */
    override fun layout(): Int {
        return com.dormetix.convforhome.R.layout.compose_view_d0066
    }
    override fun convert(helper: BaseViewHolder, menuBean: MenuBean, i: Int) {
        // menuCode is read once per bind and captured by the composable. Calling setContent on a
        // recycled holder replaces whatever that view showed before.
        val menuCode = menuBean.menuCode
        helper.getView<ComposeView>(R.id.composeView).setContent {
            ScreenContainer {
                // A menuCode that matches none of these branches leaves the container empty.
                when (menuCode) {
                    "D0062" -> {
                        D0062Component(
                            item = menuBean, onClick = {
                                MenuDispatcher.openWebPage(mContext, it.noticeUrl)
                            }, onNewClick = {
                                val infixUrl =RequestUrls.urlFor("fe8e8f914e554eab")
                                val weatherUrl = "${infixUrl}?id=${it.id}"
                                MenuDispatcher.openWebPage(mContext, weatherUrl)
                            })
                    }

                    "D0063" -> {
                        // This branch passes only the icon URL from menuBean, not the whole bean.
                        D0063Component(menuBean.menuIconUrl, onClick = {
                            MenuDispatcher.openWebPage(mContext, it.noticeUrl)
                        }, onLogoClick = {
                            if (UserInfoUtil.ensureLoggedIn(mContext)) {
                                val url = RequestUrls.urlFor("a53655134cc34284")
                                // SYS_ID and the module id are read at tap time, so they reflect
                                // the current values rather than those at bind time.
                                val finalUrl =
                                    "$url?sysId=${SpUtils.getString("SYS_ID")}&moduleId=${
                                        AppHelper.getModuleId()
                                    }"
                                MenuDispatcher.openWebPage(mContext, finalUrl)
                            }
                        })
                    }

                    "D0106" -> {
                        // Same logo flow and URL as the D0063 branch, but for the D0106 component.
                        D0106Component(menuBean.menuIconUrl, onClick = {
                            MenuDispatcher.openWebPage(mContext, it.noticeUrl)
                        }, onLogoClick = {
                            if (UserInfoUtil.ensureLoggedIn(mContext)) {
                                val url = RequestUrls.urlFor("a53655134cc34284")
                                val finalUrl =
                                    "$url?sysId=${SpUtils.getString("SYS_ID")}&moduleId=${
                                        AppHelper.getModuleId()
                                    }"
                                MenuDispatcher.openWebPage(mContext, finalUrl)
                            }
                        })
                    }

                    "notice_swiper" -> {
                        // This component receives no data from menuBean, only the two click
                        // handlers.
                        C0020Component(onClick = {
                            MenuDispatcher.openWebPage(mContext, it.noticeUrl)
                        }, onLogoClick = {
                            if (UserInfoUtil.ensureLoggedIn(mContext)) {
                                val url = RequestUrls.urlFor("a53655134cc34284")
                                val finalUrl =
                                    "$url?sysId=${SpUtils.getString("SYS_ID")}&moduleId=${
                                        AppHelper.getModuleId()
                                    }"
                                MenuDispatcher.openWebPage(mContext, finalUrl)
                            }
                        })
                    }
                }
            }
        }
    }
}
