/*
 * Lays out one product card inside a BsCard, with an 80 dp image on the left and a column of texts
 * on the right whose last row puts the two prices side by side. The composable keeps no state of
 * its own and reads the SptjData fields afresh on each composition, so the caller's item fully
 * decides what is shown.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.bean.SptjData
import ui.button.SettingButton
import ui.card.BsCard

/** One recommended offer: its picture, titles and prices; a tap hands its linkUrl to [onClick]. */
@Composable
fun ItemCard(item: SptjData, onClick: (String) -> Unit) {
    BsCard {
        // clickable is applied before padding, so the 10 dp inset is part of the tap area.
        Row(modifier = Modifier.clickable { onClick(item.linkUrl) }.padding(10.dp)) {
            SettingButton.image(Modifier.size(80.dp), item.pictureOne)
            Column(modifier = Modifier.padding(start = 10.dp)) {
                Text(text = item.titleOne, fontSize = 15.sp)
                // 0xff999999 is opaque grey, with the alpha byte first, and the original price
                // below uses the same grey.
                Text(text = item.titleTwo, fontSize = 12.sp, color = Color(0xff999999))
                Row {
                    // The current price is larger and orange-red; the original price follows 6 dp
                    // to its right, smaller and grey.
                    Text(text = item.currentPrice, fontSize = 15.sp, color = Color(0xffff5000))
                    Text(text = item.originPrice, fontSize = 12.sp, color = Color(0xff999999), modifier = Modifier.padding(start = 6.dp))
                }
            }
        }
    }
}
