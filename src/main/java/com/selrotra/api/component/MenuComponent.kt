/*
 * Renders a menu tree as an auto-scrolling horizontal pager inside a card. renderMenu reads an
 * "isCover" flag from the parent's JSON meta and picks either a titled layout or a plain card
 * layout. Each pager page shows one entry of the list: that entry's first child becomes a large
 * tappable logo button, and its remaining children become a row of tappable labels split by thin
 * grey dividers. Every tap hands the tapped MenuBean back to the caller's onClick.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerWidth
import pager.AutoScrollHorizontalPager
import ui.button.SettingButton
import com.selrotra.bean.MenuBean
import com.google.accompanist.pager.ExperimentalPagerApi
import org.json.JSONObject
import ui.card.BsCard
import ui.card.BsCardTitleMore

@ExperimentalPagerApi
@Composable
fun renderMenu(
    item: MenuBean, actionText:String ?= null,
    title:String, onClick: (MenuBean) -> Unit) {
    // item.children must not be null, because the !! operator throws if it is.
    val menus:List<MenuBean> = item.children!!
    // Null or blank meta falls back to "0". Non-blank meta must be a JSON object with an "isCover"
    // key, or the JSONObject calls throw. For example, {"isCover":"1"} yields "1".
    val isCover = item.menuMeta?.takeIf { !it.isBlank() }?.let {
        JSONObject(it).getString("isCover")
    } ?: "0"
    // Only the exact string "0" picks the titled layout. Any other value, such as "1", picks the
    // card layout.
    if("0" == isCover) {
        renderTitledMenu(title, actionText,menus, onClick)
    } else {
        renderCardMenu(menus,onClick)
    }
}

/**
 * Shows the pager under a title header. This variant has horizontal padding, rounded logo corners,
 * full-height dividers and start-aligned labels that may wrap.
 */
@ExperimentalPagerApi
@Composable
fun renderTitledMenu(
    title:String, actionText: String?,
    list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    BsCardTitleMore(
        title = title,
        action = actionText,
    ) {
        // There is one page per list entry, and the page index reads the list directly.
        AutoScrollHorizontalPager(
            modifier = Modifier.padding(horizontal = 16.dp),
            pageCount = list.size,
            alignment = Alignment.TopCenter
        ) { page ->
            val children = list[page].children
            // The first child supplies the logo URL. If children is null, the button gets a null
            // url and no labels are shown.
            val logoClickUrl = children?.get(0)?.menuLogoClickUrl
            // Drops the first child, because it is already shown as the logo. With three children,
            // restMenus holds children 1 and 2.
            val restMenus = children?.subList(1,children.size)
          Column(verticalArrangement = Arrangement.Center,horizontalAlignment = Alignment.CenterHorizontally) {
              SettingButton(
                  modifier = Modifier.fillMaxWidth().height(92.dp)
                      .clip(RoundedCornerShape(8.dp))
                      .clickable{children?.get(0)?.let { onClick(it) }},
                  url = logoClickUrl
              )
              Row(
                  modifier = Modifier.padding(top=16.dp),
                  horizontalArrangement= Arrangement.SpaceAround
              ) {
                  // A page without children leaves the label row empty.
                  if(null == restMenus){
                      return@Row;
                  }
                  // 动态生成内容
                  restMenus.forEachIndexed { index, menu ->
                      // 在非第一个元素之前插入分隔符
                      if (index > 0) {
                          // A divider goes before every label except the first, so n labels get
                          // n-1 dividers.
                          Spacer(
                              modifier = Modifier
                                  .width(1.dp)
                                  .fillMaxHeight()
                                  .background(Color.LightGray)
                          )
                      }
                      // Zero width plus weight(1f) makes the labels share the row width equally.
                      Text(
                          text = menu.menuName,
                          modifier = Modifier.width(0.dp)
                              .weight(1f)
                              .clickable{
                                  // restMenus[index] is the same element as menu.
                                  onClick(restMenus[index])
                              },
                          fontSize = 12.sp,
                          textAlign = TextAlign.Start,
                      )
                  }
              }
          }
        }
    }
}

/**
 * Shows the pager in a plain card. This variant has no padding, unclipped logos, fixed 15.dp
 * dividers, a trailing 12.dp spacer and centered single-line labels that end in an ellipsis.
 */
@ExperimentalPagerApi
@Composable
fun renderCardMenu(
    list: List<MenuBean>, onClick: (MenuBean) -> Unit) {
    BsCard {
        AutoScrollHorizontalPager(
            pageCount = list.size,
            alignment = Alignment.Center
        ) { page ->
            val children = list[page].children
            val logoClickUrl = children?.get(0)?.menuLogoClickUrl
            val restMenus = children?.subList(1,children.size)
            Column(verticalArrangement = Arrangement.Center,horizontalAlignment = Alignment.CenterHorizontally) {
                SettingButton(
                    modifier = Modifier.fillMaxWidth().height(92.dp)
                        .clickable{children?.get(0)?.let { onClick(it) }},
                    url = logoClickUrl
                )
                Row(
                    modifier = Modifier.padding(top=16.dp),
                    horizontalArrangement= Arrangement.SpaceAround
                ) {
                    if(null == restMenus){
                        return@Row;
                    }
                    restMenus.forEachIndexed { index, menu ->
                        if (index > 0 && index <= restMenus.size - 1) {
                            Spacer(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(15.dp)
                                    .background(Color.LightGray)
                            )
                        }
                        // Horizontal padding keeps neighbouring labels apart. maxLines = 1 with
                        // Ellipsis cuts off long names instead of wrapping them.
                        Text(
                            text = menu.menuName,
                            modifier = Modifier.weight(1f)
                                .width(0.dp)
                                .padding(horizontal = 6.dp)
                                .clickable{
                                    onClick(restMenus[index])
                                },
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                SpacerWidth(12.dp)
            }
        }
    }
}
