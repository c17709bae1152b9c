/*
 * Provides the default swipe-to-refresh indicator drawing as a reusable composable lambda.
 */
package swiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

object SwipeRefreshComposables {
    /**
     * Passes the state and trigger distance straight to the Accompanist indicator; internal limits
     * use to this module.
     */
    internal val indicatorContent:
            @Composable (state: SwipeRefreshState, refreshTrigger: Dp) -> Unit =
        { s, refreshTrigger ->
            SwipeRefreshIndicator(
                state = s,
                refreshTriggerDistance = refreshTrigger,
            )
        }
}
