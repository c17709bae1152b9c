/*
 * Renders a menu group as a card grid whose column count and title visibility come from the
 * group's JSON meta, with each child drawn as a clickable one-line row. MenuGroupCard parses the
 * meta, hands the children to ICardGrid and supplies MenuItemRow as the cell content, and both
 * report the tapped MenuBean through the same onClick callback.
 */
package com.selrotra.api.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.MenuBean
import com.selrotra.resource.R
import org.json.JSONObject
import ui.button.SettingButton

/**
 * 分组卡片
 *
 * @param onClick 回调
 */
@Composable
fun MenuGroupCard(
    item: MenuBean,
    onClick: (MenuBean) -> Unit,
) {
    // These defaults of no title and one column apply only when menuMeta is null or blank.
    var showComponentTitle = 0
    var colNum = 1

    if (!item.menuMeta.isNullOrBlank()) {
        // Once meta is present, both keys are required: getInt throws JSONException if either is
        // missing or not numeric, so {"showComponentTitle":1,"colNum":2} works while {"colNum":2}
        // fails.
        JSONObject(item.menuMeta).apply {
            showComponentTitle = getInt("showComponentTitle")
            colNum = getInt("colNum")
        }
    }
    // The children list must be non-null here, or the !! throws.
    ICardGrid(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 15.dp),
        list = item.children!!,
        colNum = colNum,
        hSpace = 8.dp,
        vSpace = 8.dp,
        showCardTitle = showComponentTitle,
        cardTitle = item.menuName,
        gridItemContent = { _, menuItem ->
            // 子项
            MenuItemRow(
                menuItem,
                onClick,
            )
        },
    )
}

/**
 * 卡片子项样式
 *
 */
@Composable
private fun MenuItemRow(menu: MenuBean, onClick: (MenuBean) -> Unit) {
    // The whole row is the tap target and passes this menu item itself to onClick.
    Row(
        modifier = Modifier
            .height(35.dp)
            .fillMaxWidth()
            .background(color = Color(0xFFF9F9F9))
            .clickable(onClick = { onClick(menu) }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 前置按钮
        SettingButton(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(6.dp),
            resId = R.mipmap.ic_d0127_item_left,
        )
        // The weight makes the name take the width left between the leading button and the arrow,
        // so long names end in an ellipsis on one line.
        Text(
            text = menu.menuName,
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            color = Color(0xFF535353),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The arrow is decorative, so it has no content description.
        Icon(
            painter = painterResource(com.selrotra.sollezo.R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)  // 箭头图标右侧需要空余空间
                .size(7.dp),
        )
    }
}
