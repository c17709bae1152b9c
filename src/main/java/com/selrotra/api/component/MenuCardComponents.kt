/*
 * Builds Compose menu grids from MenuBean lists: MenuGrid and TitledMenuCard lay the items out
 * through a grid and draw each one with MenuItemCard or MenuIconCard, which pass taps to the
 * caller's onClick. Before drawing, MenuGrid reads a saved style list from SpUtils and parses it
 * as JSON. The style entry whose itemName equals MenuGrid's title can override the icon width and
 * font size. CardGrid wraps GridView in a BsCard with an optional bold title row. Both item cards
 * stack an icon and an optional corner tag image above a spacer and the centered menu name.
 */
package com.selrotra.api.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.card.BsCard
import ui.card.BsCardTitleMore
import com.selrotra.bean.MenuBean
import com.selrotra.bean.SopModuleThemeItemBean
import ui.grid.GridView
import ui.button.SettingButton as NetImage
import app.util.JsonUtils
import app.prefs2.SpUtils
import app.ui.SpacerHeight
import unnamed.darkColor

/**
 * 菜单网格组件，展示一组菜单项并支持点击回调。
 *
 * @param modifier 外部修饰符。
 * @param title 样式名称，用于在 styleList 中查找对应配置。
 * @param list 菜单项列表。
 * @param spanCount 网格列数。
 * @param iconWidth 图标宽度。
 * @param fontSize 文字大小。
 * @param spacing 图标与文字之间的间距。
 * @param onClick 点击回调，接收被点击的菜单项。
 */
@Composable
fun MenuGrid(
    modifier: Modifier = Modifier.padding(10.dp),
    title: String = "",
    list: List<MenuBean>,
    spanCount: Int,
    iconWidth: Dp,
    fontSize: TextUnit,
    spacing: Dp,
    onClick: (MenuBean) -> Unit
) {

    //再根据标题查询
    val styleList = SpUtils.getString("styleList");

    // These local copies shadow the parameters so that a matching saved style can replace them;
    // without a match, the caller's values pass through unchanged.
    var iconWidth = iconWidth;
    var fontSize = fontSize;

    // A null or blank saved string skips all style parsing.
    if (!styleList.isNullOrBlank()) {

        // This list holds the parsed styles and shadows the list parameter only inside this block;
        // the grid below still gets the caller's menu items.
        val list = JsonUtils.parseList(styleList, SopModuleThemeItemBean::class.java)

        var itemModuleType: SopModuleThemeItemBean? = null;

        // The loop does not stop at the first match, so if two styles share the title, the later
        // one wins.
        list?.forEach {

            if (title == it.itemName) {

                itemModuleType = it;

            }

        }

        itemModuleType?.let {

            // Only children named iconWidth and fontSize are read, and they are converted through
            // toFloat to dp and sp; other names are ignored, and a repeated name keeps its last
            // value. For example, an iconWidth child with value 40 makes every icon 40.dp.
            it.children.forEach {

                if (it.itemName == "iconWidth") {

                    iconWidth = it.itemValue.toFloat().dp

                }
                else if (it.itemName == "fontSize") {

                    fontSize = it.itemValue.toFloat().sp
                }

            }

        }

    }

    // 网格项间距
    val gridItemSpacing = 9.dp

    // No title or visibleCount is passed, so CardGrid's title row never shows here.
    CardGrid(
        modifier = modifier,
        list = list,
        spanCount = spanCount,
        gapHeight = gridItemSpacing,
    ) { _, item ->
        MenuItemCard(
            item = item,
            iconWidth = iconWidth,
            fontSize = fontSize,
            spacing = spacing,
            onClick = onClick
        )
    }


}

/**
 * 标题菜单卡片组件，带标题栏和更多按钮；列表为空时只占 1dp 高度。
 *
 * @param modifier 外部修饰符。
 * @param styleName 样式名称（未使用）。
 * @param children 子菜单项列表。
 * @param spanCount 网格列数。
 * @param title 标题文本，为“历史记录”时使用基础图标。
 * @param subtitle 副标题。
 * @param showMore 是否显示更多按钮。
 * @param moreText 更多按钮文字。
 * @param gapHeight 网格项间距。
 * @param spacing 图标与文字之间的间距。
 * @param iconSize 图标大小。
 * @param fontSize 菜单文字大小。
 * @param cornerRadius 卡片圆角半径。
 * @param onMore 更多按钮点击回调。
 * @param onClick 菜单项点击回调。
 */
@Composable
fun TitledMenuCard(
    modifier: Modifier = Modifier.padding(vertical = 17.dp),
    styleName: String = "",
    children: List<MenuBean>? = emptyList(),
    spanCount: Int,
    title: String,
    subtitle: String? = null,
    showMore: Boolean = false,
    moreText: String = "更多",
    gapHeight: Dp = 9.dp,
    spacing: Dp,
    iconSize: Dp,
    fontSize: TextUnit,
    cornerRadius: Dp = 12.dp,
    onMore: () -> Unit = {},
    onClick: (MenuBean) -> Unit
) {

    // Null and empty lists both draw a 1dp spacer in place of the card, so no header or more
    // button appears for an empty section.
    if (children.isNullOrEmpty()) {

        SpacerHeight(1.dp)

    }
    else {

       BsCardTitleMore(
            modifier = modifier,
            cornerRadius = cornerRadius,
            subtitle = subtitle,
            title = title,
            showMore = showMore,
            moreText = moreText,
            onMore = onMore,
        ) {

          // After the emptiness check above, children is known to be non-null here.
          GridView(
              list = children,
              spanCount = spanCount,
              gapHeight = gapHeight,
          ) { _, item ->

              if (title == "历史记录") {

                  // Only the exact title 历史记录 picks MenuIconCard, which shows menuBaseIconUrl; any
                  // other title uses MenuItemCard, with its menuLogoClickUrl or local image.
                  MenuIconCard(
                      item = item,
                      iconWidth = iconSize,
                      fontSize = fontSize,
                      spacing = spacing,
                      onClick = onClick
                  )

              } else {

                  MenuItemCard(
                      item = item,
                      iconWidth = iconSize,
                      fontSize = fontSize,
                      spacing = spacing,
                      onClick = onClick
                  )

              }

          }

        }

    }

}

/**
 * 带图标/标签/文字的菜单项；“更多”“全部”且有本地图片时显示本地图片。
 */
@Composable
fun MenuItemCard(
    item: MenuBean,
    iconWidth: Dp,
    fontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = darkColor,
    spacing: Dp,
    onClick: (MenuBean) -> Unit
) {
    // The whole column, icon and label together, is the tap target and passes this item to
    // onClick.
    Column(
        modifier = Modifier.clickable { onClick(item) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Because && binds tighter than ||, the local image appears only when the name is 更多
            // or 全部 and imgRes is set. For example, 全部 with a null imgRes, or any other name,
            // takes the NetImage branch with menuLogoClickUrl.
            if (item.menuName != "更多" && item.menuName != "全部" || item.imgRes == null) {
                NetImage(Modifier.size(iconWidth), item.menuLogoClickUrl)
            } else {
                // This branch is reached only with a non-null imgRes, which the condition above
                // checks.
                Image(
                    painter = painterResource(item.imgRes!!),
                    contentDescription = null,
                    modifier = Modifier.size(iconWidth)
                )
            }
            // 右上角标签图
            if (!item.menuTagUrl.isNullOrBlank()) {
                // The 22 by 11 dp tag is pinned to the top end and offset 8dp right and 4dp up, so
                // it overhangs the icon's corner.
                NetImage(
                    Modifier
                        .size(22.dp, 11.dp)
                        .align(Alignment.TopEnd)
                        .offset(8.dp, (-4).dp),
                    item.menuTagUrl
                )
            }
        }
        // spacing sets the vertical gap between the icon and the label.
        Spacer(Modifier.height(spacing))
        Text(
            item.menuName,
            color = textColor,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 带图标/标签/文字的菜单卡片（用于网格项），图标使用基础图标地址。
 */
@Composable
fun MenuIconCard(
    item: MenuBean,
    iconWidth: Dp,
    fontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = darkColor,
    spacing: Dp,
    onClick: (MenuBean) -> Unit
) {
    Column(
        modifier = Modifier.clickable { onClick(item) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Unlike MenuItemCard, this card has no local image branch and always loads
            // menuBaseIconUrl.
            NetImage(Modifier.size(iconWidth), item.menuBaseIconUrl)
            // 右上角标签图
            if (!item.menuTagUrl.isNullOrBlank()) {
                // The tag uses the same size and corner placement as in MenuItemCard.
                NetImage(
                    Modifier
                        .size(22.dp, 11.dp)
                        .align(Alignment.TopEnd)
                        .offset(8.dp, (-4).dp),
                    item.menuTagUrl
                )
            }
        }
        Spacer(Modifier.height(spacing))
        Text(
            item.menuName,
            color = textColor,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 通用网格组件，接受泛型数据列表并通过插槽渲染。
 *
 * @param modifier 网格修饰符。
 * @param list 数据列表。
 * @param gapWidth 传给 BsCard 的尺寸。
 * @param spanCount 网格列数。
 * @param gapHeight 传给 GridView 的网格项间距。
 * @param padding 传给 GridView 的内边距。
 * @param visibleCount 为 1 且标题不为空时显示标题。
 * @param title 标题文本。
 * @param itemContent 网格项插槽，接收索引和数据项。
 */
@Composable
fun <T> CardGrid(
    modifier: Modifier = Modifier,
    list: List<T>,
    gapWidth: Dp = 10.dp,
    spanCount: Int,
    gapHeight: Dp = 9.dp,
    padding: Dp = 0.dp,
    visibleCount: Int = 0,
    title: String? = null,
    itemContent: @Composable BoxScope.(index: Int, item: T) -> Unit
) {
    // gapWidth goes to BsCard, while modifier is applied to the inner GridView rather than to the
    // card.
    BsCard(gapWidth) {

        Column {

            // The title row needs visibleCount to be exactly 1 and the title to be non-blank; with
            // the default of 0, a given title is not shown.
            if (visibleCount == 1 && !title.isNullOrBlank()) {

                Row(
                    modifier = Modifier
                        .padding(horizontal = 14.dp)
                        .padding(top = 12.dp)
                        .height(20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(title, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)

                }

            }


            // Each slot is wrapped in a Box so that itemContent gets the BoxScope receiver its
            // signature asks for.
            GridView(
                modifier = modifier,
                list = list,
                spanCount = spanCount,
                gapHeight = gapHeight,
                padding = padding,
                itemContent = { i, t -> Box { itemContent(i, t) } }
            )

        }

    }
}
