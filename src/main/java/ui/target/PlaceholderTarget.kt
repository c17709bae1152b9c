package ui.target

import android.view.View

/**
 * 占位目标。
 *
 * @param <T> The type of [View] that will be used to display loading and error placeholders.
 */
interface PlaceholderTarget<T : View> : ViewTarget<T> {

    /**
     * Unlike the inherited PlaceholderCallback methods, this has no default body.
     */
    fun onDestroy()
}
