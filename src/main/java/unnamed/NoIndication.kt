/*
 * Compose Indication that shows no visual feedback for presses or focus. Its one shared instance
 * only draws the content, and every call to rememberUpdatedInstance returns that same object
 * whatever the interaction source. ScreenContainer provides it to all screen content.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication : Indication {
    private object NoIndicationInstance : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        return NoIndicationInstance
    }
}
