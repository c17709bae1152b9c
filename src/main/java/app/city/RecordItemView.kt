/*
 * Draws one search result as a clickable 40dp row with a 24dp network icon and the item name,
 * followed by a divider.
 */
package app.city

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ui.button.SettingButton.NetworkImage
import app.util.UrlLauncher
import com.selrotra.bean.RecordBean
import ui.divider.Divider

/**
 * 功能描述： 搜索结果的列表显示 -- [RecordBean]
 */
@Composable
fun RecordItem(item: RecordBean) {
    // Read during composition because the click lambda runs outside it and still needs a Context
    // to launch the URL.
    val context = LocalContext.current
    Column {
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .clickable { UrlLauncher.open(context, item.url) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            NetworkImage(Modifier.size(24.dp), item.iconUrl)
            Text(text = item.name, modifier = Modifier.padding(start = 8.dp))
        }
        // Sits below each row, separating consecutive records.
        Divider()
    }
}
