/*
 * Renders one menu entry as a centered column: an optional icon strip, the entry name, and an
 * optional remark read from the entry's JSON metadata, followed by 20 dp of space.
 */
package com.selrotra.api.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrotra.bean.MenuBean

import org.json.JSONObject

import app.ui.SpacerHeight
import ui.button.SettingButton

@Composable
fun renderMenuItem(item: MenuBean) {
    val menuMeta = item.menuMeta
    // Null or blank metadata gives an empty remark; otherwise it must be valid JSON holding a
    // remarkText key, or JSONObject/getString throw.
    val metaJson = if (!menuMeta.isNullOrBlank()) {JSONObject(menuMeta).getString("remarkText") } else {"" }
    Column(horizontalAlignment =  Alignment.CenterHorizontally,modifier = Modifier.padding(top = 15.dp)) {
        if (!item.menuIconUrl.isNullOrBlank()) {
            SettingButton(
                Modifier.height(15.dp).width(187.dp),
                item.menuIconUrl,
            )
        }
        Text(
            item.menuName,
            color = Color(0xFF9CABCB),
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 3.dp)
        )
        // An empty remark, from missing metadata or a blank remarkText, skips this second line.
        if (!metaJson.isBlank()) {
            Text(
                metaJson,
                color = Color(0xFF9CABCB),
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 3.dp)
            )
        }
        SpacerHeight(20.dp)
    }
}
