@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "INVISIBLE_SETTER")

package swiperefresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/**
 * A [NestedScrollConnection] that can be used to detect when the user drags (scrolls) within the composable
 * this is attached to.
 *
 * When the user (pre-)flings after the indicator has been pulled at least [triggerDistance],
 * it will call the [onRefresh] callback.
 */
internal class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
) : NestedScrollConnection {

    /**
     * Whether swipe refresh is enabled; while false, no scroll is consumed.
     */
    var refreshing = false

    /**
     * How long the indicator needs to be pulled before a refresh is triggered.
     */
    var triggerDistance = 0f

    private fun onPull(available: Offset): Offset {
        // Set to true while swiping
        state.isSwipeInProgress = true

        // The indicator only moves by half of the drag distance
        val newOffset = (state.indicatorOffset + available.y * 0.5f).coerceAtLeast(0f)
        // Actual movement after clamping at zero. With offset 10 and a drag of -30, the new offset
        // is 0 and the movement is -10.
        val dragConsumed = newOffset - state.indicatorOffset

        // Movement under half a pixel consumes nothing, so the child scrolls normally. Otherwise,
        // dividing by 0.5 turns movement back into drag distance, so -10 consumes -20.
        return if (dragConsumed.absoluteValue >= 0.5f) {
            coroutineScope.launch {
                state.dispatchScrollDelta(dragConsumed)
            }
            // Return the consumed Y
            Offset(x = 0f, y = dragConsumed / 0.5f)
        } else {
            Offset.Zero
        }
    }

    /**
     * Upward drags are handled before the child sees them, so a pulled indicator retracts before
     * the content scrolls.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return when {
            // If swipe refresh is disabled...
            !refreshing -> Offset.Zero
            // If we're refreshing, don't consume
            state.isRefreshing -> Offset.Zero
            // If we're dragging, not fling...
            source == NestedScrollSource.Drag && available.y < 0 -> onPull(available)
            // Else we pass
            else -> Offset.Zero
        }
    }

    /**
     * Downward drag only arrives here after the child has used what it can, so pulling starts once
     * the content is at its top.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return when {
            // If swipe refresh is disabled...
            !refreshing -> Offset.Zero
            // If we're refreshing, don't consume
            state.isRefreshing -> Offset.Zero
            // If we're dragging, not fling...
            source == NestedScrollSource.Drag && available.y > 0 -> onPull(available)
            // Else we pass
            else -> Offset.Zero
        }
    }

    /**
     * Checks the threshold on release whatever the velocity. It returns zero so the child still
     * receives the whole fling.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        // If we're dragging not flinging and we've pulled past the trigger distance,
        // trigger a refresh
        if (!state.isRefreshing && state.indicatorOffset >= triggerDistance) {
            onRefresh()
        }

        // Reset the drag in progress state
        state.isSwipeInProgress = false

        return Velocity.Zero
    }
}
