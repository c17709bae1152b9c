/*
 * Renders one menu card from a MenuBean: a bold name, an optional remark from the JSON in
 * menuMeta, and the children in a three-column grid. All of these are overlaid on a SettingButton
 * given the icon URL. Each child goes to MenuItemCard with the same onClick, so a tap passes that
 * child's MenuBean to the caller.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.SpacerWidth
import com.selrotra.bean.MenuBean
import org.json.JSONObject
import ui.grid.GridItems
import ui.button.SettingButton

@Composable
fun renderMenuGridWithRemark(item: MenuBean, onClick: (MenuBean) -> Unit) {

    // Optional remark text taken from the menu's JSON metadata
    val menuMeta = item.menuMeta
    // A null or blank menuMeta gives no remark; otherwise getString throws JSONException when
    // "remarkText" is missing or the text is not valid JSON.
    val deductionText = if (menuMeta.isNullOrBlank()) {
        null
    } else {
        JSONObject(menuMeta).getString("remarkText")
    }

    Column {

        // Box children overlap, so the title and remark are placed only by their fixed top
        // padding.
        Box(modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 125.dp)
            .padding(horizontal = 14.dp)) {

            SettingButton(modifier = Modifier
                    .fillMaxWidth()
                    .matchParentSize()
                    , url = item.menuIconUrl
                )

            Text( text = item.menuName, modifier = Modifier
                    .padding(start = 19.dp, top = 14.dp),
                color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold
            )

            if (!deductionText.isNullOrBlank() ) {
                Text( text = deductionText, modifier = Modifier
                        .padding(start = 19.dp, top = 36.dp),
                    color = Color(color = 0xFF666666), fontSize = 11.sp
                )
            }

            // A top padding of 67dp keeps the grid below the title (top 14dp) and remark (top
            // 36dp). Children must be non-null or the !! throws; seven children fill rows of 3, 3
            // and 1.
            GridItems(modifier = Modifier
                    .padding(top = 67.dp,
                        bottom = 10.dp),
                list = item.children!!,
                columns = 3,
                verticalSpacing = 10.dp)
                { _, itemChild ->
                MenuItemCard( item = itemChild, iconWidth = 21.dp, fontSize = 12.sp, spacing = 9.dp, onClick =  onClick)

                }
        }
        SpacerWidth(width = 10.dp)
    }

}
