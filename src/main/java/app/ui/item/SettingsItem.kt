/*
 * Draws one settings row that can be clicked, 48 dp high on a white background, with a divider
 * beneath it. The title fills the free width, followed by an optional subtitle and a small
 * trailing icon. The subtitle shows only when it is non-null and not blank. The icon shows only
 * when checked is true, and a 5 dp gap separates the two only when both appear.
 */
package app.ui.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.sollezo.R
import ui.divider.Divider

@Composable
fun settingsItem(
    title: String,
    subtitle: String? = "",
    checked: Boolean = true,
    icon: Painter = painterResource(id = R.drawable.ic_arrow_right),
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(color = Color.White)
                .clickable (
                    onClick = onClick
                )
                .padding(16.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp
            )
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    fontSize = 14.sp
                )
            }
            // For example, subtitle "On" with checked true gives text, a 5 dp gap, then the icon,
            // while a blank subtitle with checked true gives the icon alone with no gap.
            if (!subtitle.isNullOrBlank() && checked) {
                Spacer(Modifier.width(5.dp))
            }
            if (checked) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(8.dp)
                )
            }
        }

        // The divider sits in the Column outside the Row, so it lies below the click area and does
        // not react to taps.
        Divider();
    }

}
