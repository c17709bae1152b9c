/*
 * Builds three Compose menu sections that split MenuBean lists into fixed-size pages and show each
 * page as a grid inside an auto-scrolling horizontal pager. showMenuGroup pages a parent's
 * children and reads a showCardBg flag from its JSON meta to pick the wrapper. showMoreMenuList
 * prefers the user's menus observed from MainViewModel, falls back to the passed list, and
 * refetches on start and on refresh or login events. showMoreMenuList and showPagedMenuList append
 * a synthetic trailing entry with code C00001 before paging, so it lands on the last page.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.card.BsCard
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import com.google.accompanist.pager.ExperimentalPagerApi
import app.event.EventType
import app.event.FlowBus
import ui.grid.GridView
import org.json.JSONObject
import pager.AutoScrollHorizontalPager
import app.ui.SpacerWidth
import app.news.viewmodel.MainViewModel

/**
 * 显示带有背景组件的菜单组
 */
@ExperimentalPagerApi
@Composable
fun showMenuGroup(
    viewModel: MainViewModel = viewModel(),
    item: MenuBean,
    onClick: (MenuBean) -> Unit
) {
    val childList = ArrayList<MenuBean>()
    // Null or empty children leave childList empty, so the pager gets zero pages.
    item.children?.takeIf { it.isNotEmpty() }?.let { childList.addAll(it) }
    // 使用JSONObject获取设置的属性
    val jsonObject = if (item.menuMeta.isNullOrBlank()) JSONObject() else JSONObject(item.menuMeta)
    // optBoolean gives false when the key is absent or the meta is blank, so a plain Column is the
    // default. Non-blank meta that is not valid JSON makes the JSONObject constructor throw.
    val showCardBg = jsonObject.optBoolean("showCardBg", false)
    // 每页两行，每行4个
    val pageMenuList = childList.chunked(8)
    // Both branches render the same pager and grid; only the wrapping container differs.
    if (showCardBg) {
        BsCard {
            AutoScrollHorizontalPager(
                pageCount = pageMenuList.size,
                alignment = Alignment.TopCenter,
            ) { page ->
                //每页
                GridView(
                    gvModifier = Modifier.padding(vertical = 14.dp),
                    list = pageMenuList[page],
                    rowItemCount = 4,
                    itemSize = 19.dp
                ) { _, menuBean ->
                    MenuItemCard(
                        iconWidth = 31.dp,
                        fontSize = 12.sp, spacing = 5.dp,
                        onClick = onClick, item = menuBean
                    )
                }
            }
        }
    } else {

        Column {
            AutoScrollHorizontalPager(
                pageCount = pageMenuList.size,
                alignment = Alignment.TopCenter,
            ) { page ->
                //每页
                GridView(
                    gvModifier = Modifier.padding(vertical = 14.dp),
                    list = pageMenuList[page],
                    rowItemCount = 4,
                    itemSize = 19.dp
                ) { _, menuBean ->
                    MenuItemCard(
                        iconWidth = 31.dp,
                        fontSize = 12.sp,
                        spacing = 5.dp,
                        onClick = onClick,
                        item = menuBean
                    )
                }
            }
        }
    }
    // Runs after either branch.
    SpacerWidth()
}

/**
 * 更多菜单页
 */
@ExperimentalPagerApi
@Composable
fun showMoreMenuList(
    list: List<MenuBean>?,
    onClick: (MenuBean) -> Unit
) {
    val childList = ArrayList<MenuBean>()
    if (!list.isNullOrEmpty()) {
        childList.addAll(list)
    }
    var viewModel = viewModel<MainViewModel>()
    val menuList = viewModel.getMenusLive().observeAsState()
    // Keyed on Unit, so it starts once when the composable enters composition: fetch the menus,
    // then suspend collecting the two event types and refetch on each one for as long as the
    // composable stays.
    LaunchedEffect(Unit) {
        viewModel.fetchUserMenu()
        FlowBus.collect(arrayOf(
            EventType.MENU_REFRESH_MY,
            EventType.LOGIN_SUCCESS_REFRESH
        )) {
            viewModel.fetchUserMenu()
        }
    }
    // The observed list is copied into a new ArrayList, so appending the extra entry below never
    // alters the LiveData's own list. A null or empty value falls back to the passed list.
    val tempList = if (menuList.value.isNullOrEmpty()) {
        childList
    } else {
        ArrayList(menuList.value!!)
    }
    // Its children hold the observed menu list, which may be null.
    val moreMenu = MenuBean()
    moreMenu.let {
        it.menuName = "更多"
        it.type = 1
        it.menuCode = "C00001"
        it.children = menuList.value
        it.imgRes = R.mipmap.ic_more_menu_red
    }
    (tempList as MutableList<MenuBean>).add(moreMenu)

    // Five columns by three rows gives 15 per page. For example, 20 menus plus the extra entry
    // make 21 items, paged as 15 and 6.
    var pageIndex = 5//每行列数
    val pageMenuList = tempList.chunked(pageIndex * 3)
    BsCard {
        AutoScrollHorizontalPager(
            pageCount = pageMenuList.size,
            alignment = Alignment.TopCenter,
        ) { page ->
            //每页
            GridView(
                gvModifier = Modifier.padding(vertical = 10.dp),
                list = pageMenuList[page],
                rowItemCount = pageIndex,
                itemSize = 9.dp
            ) { _, menuBean ->
                MenuItemCard(
                    iconWidth = 40.dp,
                    fontSize = 12.sp, spacing = 1.dp,
                    onClick = onClick, item = menuBean
                )
            }
        }
    }

}

/**
 * 显示分页菜单
 */
@ExperimentalPagerApi
@Composable
fun showPagedMenuList(
    list: List<MenuBean>,
    pageCount: Int,//一行几列
    pageIndex: Int,//一页几行
    onClick: (MenuBean) -> Unit
) {
    val childList = ArrayList<MenuBean>()
    if (list.isNotEmpty()) {
        childList.addAll(list)
    }
    // This entry is always appended, so an empty list still yields one page holding only it.
    val moreMenu = MenuBean()
    moreMenu.let {
        it.menuName = "全部"
        it.type = 1
        it.menuCode = "C00001"
        it.imgRes = R.mipmap.ic_more_menu_hmb
    }
    childList.add(moreMenu)
    // Despite the names, pageCount is columns and pageIndex is rows; 4 and 2 give 8 per page. A
    // product of zero or less makes chunked throw.
    val pageMenuList = childList.chunked(pageCount * pageIndex)
    BsCard {
        AutoScrollHorizontalPager(
            pageCount = pageMenuList.size,
            alignment = Alignment.TopCenter,
        ) { page ->
            //每页
            GridView(
                gvModifier = Modifier.padding(vertical = 15.dp),
                list = pageMenuList[page],
                rowItemCount = pageCount,
                itemSize = 15.dp
            ) { _, menuBean ->
                MenuItemCard(
                    iconWidth = 38.dp,
                    fontSize = 12.sp, spacing = 1.dp,
                    onClick = onClick, item = menuBean
                )
            }
        }
    }


}
