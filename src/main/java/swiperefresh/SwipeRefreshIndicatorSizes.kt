package swiperefresh

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

/**
 * Immutable data class holding the size values for a [SwipeRefreshIndicator].
 *
 * This allows several size values to be changed more convienently than providing each
 * parameter.
 */
@Stable
data class SwipeRefreshIndicatorSizes private constructor(
    /**
     * The size of the indicator bounds.
     */
    val size: Dp,
    /**
     * The radius of the indicator bounds.
     */
    val arcRadius: Dp,
    /**
     * The width of the indicator's stroke.
     */
    val strokeWidth: Dp,
    /**
     * The width of the indicator's arrow head.
     */
    val arrowWidth: Dp,
    /**
     * The height of the indicator's arrow head.
     */
    val arrowHeight: Dp,
)
