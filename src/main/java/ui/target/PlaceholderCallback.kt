package ui.target

import android.graphics.drawable.Drawable

/**
 * 占位符回调。
 */
interface PlaceholderCallback {
  /**
   * Callback invoked when a load is started.
   *
   * @param result The drawable to be displayed.
   */
  fun onLoadStarted(result: Drawable) {}

  /**
   * Callback invoked when a load fails.
   *
   * @param errorDrawable The error drawable to be displayed or `null` if there is none.
   */
  fun onLoadFailed(errorDrawable: Drawable?) {}

  /**
   * Callback invoked when a load is cleared.
   *
   * @param placeholder The placeholder to be displayed or `null` if there is none.
   */
  fun onLoadCleared(placeholder: Drawable?) {}
}
