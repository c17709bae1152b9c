/*
 * Draws one menu entry of a multi-type list into a Compose view and routes taps on its entries.
 * convert picks a path by menuCode. Codes listed in MenuCardContent.CARD_TYPES are drawn by
 * MenuCardContent. Any other item becomes either a titled card of child entries or a single entry.
 * A child tap goes to MenuDispatcher, to the city channel page, or to a camera permission request
 * that opens QrCodeActivity once granted.
 */
package com.dormetix.convforhome.provider

import android.Manifest
import android.content.Context
import android.os.Bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dormetix.convforhome.activity.QrCodeActivity
import com.dormetix.convforhome.activity.SearchActivity
import com.dormetix.convforhome.pageUtils.PageType
import com.blankj.utilcode.util.PermissionUtils
import com.google.accompanist.pager.ExperimentalPagerApi
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

import ui.PageNavigator

import app.menu.MenuDispatcher


class MenuCardProvider: BaseItemProvider<MenuBean, BaseViewHolder>() {
    /**
     * viewType唯一标识
     */
    override fun viewType(): Int {
        // The adapter picks this provider for an item by this value, so it must differ from every
        // other provider registered with the same adapter.
        return 10066
    }

    /**
     * viewType对应的布局
     */
    override fun layout(): Int {
        // This layout must hold a ComposeView with the id com.selrotra.api.R.id.composeView,
        // because convert looks the view up under that resource class, not this module's R.
        return com.dormetix.convforhome.R.layout.compose_view_d0066
    }

    @ExperimentalMaterialApi
    @ExperimentalPagerApi
    override fun convert(helper: BaseViewHolder, menuBean: MenuBean, position: Int) {
        // The context and bean fields are read once per bind, and the composable lambdas below
        // close over these values.
        val context = mContext
        val menuCode = menuBean.menuCode
        val children = menuBean.children
        val title = menuBean.menuName
        // setContent replaces any composition a recycled holder still carried, so each bind shows
        // only the current item.
        helper.getView<ComposeView>(R.id.composeView).setContent {
            // 卡片类型由 MenuCardContent 按类型绘制
            if (menuCode in MenuCardContent.CARD_TYPES) {
                // Listed card types skip the generic layout. `this` is the provider itself, so the
                // card can reach ProviderHomeNavigateAction.
                MenuCardContent(cardType = menuCode, menus = children, title = title, menu = menuBean,
                    context = context, provider = this).RenderMenuCard()
            } else Column (
                modifier = Modifier.padding(vertical = 5.dp, horizontal = 5.dp),
            ){
                // 存在二级菜单
                if (IsHasChildren(menuBean)){
                    // With children present, the item is a white card with 18 dp corners holding a
                    // title row, a 10 dp gap and the child list.
                    Column(modifier = Modifier
                        .background(Color.White, RoundedCornerShape(18.dp))
                        .padding(vertical = 10.dp),){
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically){
                            TextBlod(text = title, fontSize = 16.sp)
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        // 存在二级菜单时 插入二级菜单组件
                        MenuItemChildren(mediaCenterMenuList = children,context = context){
                            // Routing compares exact title and child-name strings. In the group
                            // titled 媒体中心, only the entry 拍摄视频 asks for the camera permission
                            // instead of dispatching.
                            if(title == "媒体中心" && it.menuName == "拍摄视频"){
                                requestCameraPermission(context)
                            }
                            // 按加载方式打开菜单或城市频道
                            else if(title == "暖香漾城" && it.menuName == "官方工作动态"){
                                // A loadType of 1 goes through the dispatcher. Any other value
                                // opens the city channel page, passing menuAppUrl as channelId and
                                // menuName as title.
                                if (it.loadType == 1) {
                                    MenuDispatcher.onMenuClick(context, it)
                                } else {
                                    val bundle = Bundle().apply {
                                        putString("channelId", it.menuAppUrl)
                                        putString("title", it.menuName)
                                    }
                                    PageNavigator.navigate(context, PageType.CITY_CHANNEL, bundle)
                                }
                            }
                            else{
                                MenuDispatcher.onMenuClick(context, it)
                            }
                        }
                    }
                }
                // 不存在二级菜单时 插入一级菜单组件
                else{
                    // With no children, the whole bean, not a child, is rendered as one entry.
                    ConvenientMenuItem(menu = menuBean, context = context, menuCode = menuCode)
                }
            }
        }
    }

    // 申请相机权限
    private fun requestCameraPermission(context: Context) {
        // When a rationale would be due, the request is simply repeated without showing one. The
        // outcome goes to QrCodeOpenCallback.
        PermissionUtils.permission(Manifest.permission.CAMERA)
            .callback(QrCodeOpenCallback(context))
            // 需要说明时直接再次申请
            .rationale { _, shouldRequest -> shouldRequest.again(true) }
            .request()
    }


    /**
     * Each ProviderMenuClickHandler function in this class only forwards the tapped bean to
     * MenuDispatcher.onMenuClick.
     */
    private fun ProviderMenuClickHandlerX(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerW(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerW0(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerY(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerZ(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerZ0(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    private fun ProviderMenuClickHandlerV(context: Context, it: MenuBean) {
        MenuDispatcher.onMenuClick(context, it)
    }

    /**
     * requestCameraPermission is private, so this internal function lets code in this module that
     * holds a provider start the same request. It acts on the given provider, not on the receiver.
     */
    internal fun ProviderHomeNavigateAction(context: Context, provider: MenuCardProvider) {
        provider.requestCameraPermission(context)
    }

    private fun OpenSearchAction(context: Context) {
        SearchActivity.start(context)
    }

    // Opens the QR code screen once the permission is granted
    private fun QrCodeOpenCallback(context: Context): PermissionUtils.SimpleCallback {
        // A denial does nothing: the QR screen stays closed and no message is shown.
        return object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                QrCodeActivity.start(context)
            }
            override fun onDenied() {}
        }
    }
}
