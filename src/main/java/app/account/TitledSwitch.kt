/*
 * Stateless row composable showing a title on the left and a switch on the right, in a 48dp white
 * row with 16dp side padding.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Settings row: a title and a switch that reports each toggle through onCheckedChange. */
@Composable
fun TitledSwitch(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).background(Color.White).padding(16.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all width the switch does not use, which pushes the switch to
        // the row's end.
        Text(text = title, modifier = Modifier.weight(1f), fontSize = 14.sp)
        // The switch shows only the checked it is given, so it moves only when the caller passes
        // the new value back in.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
