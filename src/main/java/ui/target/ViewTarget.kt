package ui.target

import android.view.View

/**
 * A [PlaceholderCallback] bound to a [View].
 */
interface ViewTarget<T : View> : PlaceholderCallback {

  /**
   * The only member implementations must supply; every callback has an empty default.
   */
  val view: T
}
