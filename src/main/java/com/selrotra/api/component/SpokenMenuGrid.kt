/*
 * Shows menu entries in a grid where each entry has an icon above its name and a voice icon that
 * reads the name aloud through TextToSpeech. Each item stores its most recent speech engine in a
 * remembered slot, which both the voice click handler and the disposal effect read. Icon and text
 * sizes follow scale events collected from FlowBus while the item is composed.
 */
package com.selrotra.api.component

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.api.R
import com.selrotra.bean.MenuBean
import app.event.EventType
import app.event.FlowBus
import ui.button.SettingButton as NetworkImage
import app.ui.text.iconWithTextFont

/**
 * Every cell is drawn by MenuItem with the same onClick, so tapping a card reports that card's own
 * MenuBean.
 */
@Composable
fun MenuGrid(list: List<MenuBean>, onClick: (MenuBean) -> Unit) {

    ICardGrid(
        modifier = Modifier.padding(vertical = 10.dp),
        list = list,
        nums = 2,
        spaceBetween = 12.dp
    ) { _, item ->
        MenuItem(item, onClick)
    }
}

@Composable
fun MenuItem(item: MenuBean, onClick: (MenuBean) -> Unit) {
    val context = LocalContext.current

    // Assigned inside the click handler so the init callback can reach the engine it belongs to.
    // Each click builds a new engine and shuts down the previous one.
    lateinit var tts: TextToSpeech
    // This one-slot array survives recomposition, while the local lateinit does not, so the next
    // click and the disposal effect can still reach the last engine and shut it down.
    val lastTts = remember { arrayOfNulls<TextToSpeech>(1) }
    // Releases the last engine when the item leaves composition.
    DisposableEffect(Unit) { onDispose { lastTts[0]?.shutdown(); lastTts[0] = null } }

    // These sizes are held in state so that a scale event recomposes the item, and they start
    // again at 28.dp and 14.sp whenever the item re-enters composition.
    var iconSize by remember { mutableStateOf(28.dp) }
    var textSize by remember { mutableStateOf(14.sp) }

    // Resize icon and text relative to their base sizes when the scale setting changes
    LaunchedEffect(Unit) {
        FlowBus.collect(EventType.MODIFY_SCALE_SIZE) {
            val target = it.data?.get(0) as Int
            // Offsets are added to the fixed base sizes rather than the current ones, so repeated
            // events don't accumulate: a target of 4 gives a 32.dp icon and 18.sp text, and 0
            // restores the base sizes.
            iconSize = 28.dp + target.dp
            textSize = (14.sp.value + target.sp.value).sp
        }
    }

    Column(
        modifier = Modifier.clickable { onClick.invoke(item) }
    ) {

        NetworkImage(
            modifier = Modifier.size(iconSize),
            url = item.menuLogoClickUrl
        )

        iconWithTextFont(
            text = item.menuName,
            iconRes = ImageVector.vectorResource(id = R.drawable.ic_voice),
            color = Color.Black,
            fontSize = textSize,
            iconWidth = 14.dp,
            iconSpacing = 4.dp,
            onClick = {
                // Speak once the engine has finished initialising
                lastTts[0]?.shutdown()
                tts = TextToSpeech(context) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        tts.speak(item.menuName, TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                }
                lastTts[0] = tts
            }
        )
    }
}
