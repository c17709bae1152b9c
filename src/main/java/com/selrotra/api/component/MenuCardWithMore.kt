/*
 * Renders a menu category card. MenuCard reads style settings from the item's menuMeta JSON,
 * optionally trims its children, and draws a titled header whose body is a two-column GridView of
 * MenuItemContent tiles. Each tile stacks a text column over an image filling the tile, and
 * reports taps through onClick with that tile's own MenuBean.
 */
package com.selrotra.api.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCardTitleMore
import com.selrotra.bean.MenuBean
import ui.grid.GridView
import ui.button.SettingButton as NetworkImage
import org.json.JSONObject

    /**
     * Requires menuMeta to be JSON object text and children to be non-null. Otherwise the !! or
     * the JSONObject constructor throws during composition. onRightClick is only reachable through
     * the header's more action.
     */
    @Composable
    fun MenuCard(
        item: MenuBean,
        onClick: (MenuBean) -> Unit,
        onRightClick:()->Unit
    ) {
        // 从 menuMeta 提取样式配置
        val json = JSONObject(item.menuMeta!!)
        // Each opt call falls back to its default when the key is absent or not convertible. A
        // meta with none of these keys gives 65 dp tiles with both texts shown, offset 15 dp from
        // the top and 52 dp from the start.
        val maxNum = json.optInt("maxNum", 0)
        val itemCardHeight = json.optInt("itemCardHeight", 65)
        val showCardTitle = json.optBoolean("showCardTitle", true)
        val showCardSubtitle = json.optBoolean("showCardSubtitle", true)
        val textMarginTop = json.optInt("textMarginTop", 15)
        val textMarginLeft = json.optInt("textMarginLeft", 52)
        val cardTitleBgTransparent = json.optBoolean("cardTitleBgTransparent", true)
        // 根据 maxNum 截取 children
        val children = item.children!!
        var displayChildren = children
        // maxNum 0 means no limit and also hides the more action. With maxNum 3, five children
        // show the first three, while two children show both because minOf clamps the end. The
        // more action still appears in that case.
        if (maxNum != 0) {
            displayChildren = children.subList(0, minOf(maxNum, children.size))
        }

        //分类标题
        BsCardTitleMore(
            isTitleBgTransparent = cardTitleBgTransparent,
            sizeHeadBgWidth = 9.dp,
            bigTitle = item.menuIconUrl,
            title = item.menuName,
            isMore = maxNum!=0,
            onMoreClick = onRightClick,
        ){
            // Every cell gets the same style values read above, so all tiles in one card share
            // height, text visibility and margins.
            GridView(
                modifier = Modifier
                    .padding(horizontal = 14.dp),
                dataList = displayChildren,
                columns = 2,
                mHorizontalSpacing = 8.dp,
                mVerticalSpacing = 8.dp
            ) { _, menuBean ->
                MenuItemContent(
                    item = menuBean,
                    cardHeight = itemCardHeight,
                    showTitle = showCardTitle,
                    showSubtitle = showCardSubtitle,
                    textMarginTop = textMarginTop,
                    textMarginLeft = textMarginLeft,
                    onClick = onClick
                )
            }
        }
    }

    /**
     * cardHeight and both margins arrive as plain integers and are applied here as dp.
     */
    @Composable
    fun MenuItemContent(
        item: MenuBean,
        cardHeight: Int,
        showTitle: Boolean,
        showSubtitle: Boolean,
        textMarginTop: Int,
        textMarginLeft: Int,
        onClick: (MenuBean) -> Unit
    ) {
        // clip comes before clickable so the press indication is drawn inside the rounded corners.
        Box(
            modifier = Modifier
                .height(cardHeight.dp)
                .clip(RoundedCornerShape(3.dp))
                .clickable { onClick(item) },
            contentAlignment = Alignment.Center
        ) {
            // Drawn first and sized to the whole box, so the text column declared after it paints
            // on top.
            NetworkImage(
                url = item.menuLogoClickUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
            )
            // The padding enlarges the centered column, so the text shifts right and down from the
            // tile's center by half the margins. With the defaults that is 26 dp and 7.5 dp.
            Column(
                modifier = Modifier.padding(start=textMarginLeft.dp,top=textMarginTop.dp)
            ) {
                if (showTitle) {
                    Text(
                        text = item.menuName,
                        fontSize = 13.sp,
                        color = Color(0xFF18191B)
                    )
                }
                if (showSubtitle) {
                    // Only the subtitle is capped, at two lines with an ellipsis; the title has no
                    // line limit.
                    Text(
                        text = item.menuTitle,
                        fontSize = 10.sp,
                        color = Color(0xFF7D7D7D),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        modifier = Modifier.padding(top = 3.dp)
                    )
                }
            }
        }
    }
