package app.sort

import androidx.compose.runtime.Composable
import h0.y3_2

object ComposableSingletons {

    /**
     * Renders nothing for any list.
     */
    val lambda1: @Composable (List<y3_2>) -> Unit = {}

    /**
     * Renders nothing.
     */
    val lambda2: @Composable () -> Unit = {}
}
