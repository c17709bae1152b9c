package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Shown in place of a list that came back empty. */
@Composable
fun NoMoreRecord() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("暂无记录") }
}
