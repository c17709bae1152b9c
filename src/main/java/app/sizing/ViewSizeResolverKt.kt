/*
 * Two top-level create overloads that build coil's ViewSizeResolver for a view. One passes an
 * explicit subtractPadding flag, and the other leaves it to the library.
 */
package app.sizing

import android.view.View

import coil.size.ViewSizeResolver

@JvmName("create")
inline fun <T : View> create(
    view: T,
): ViewSizeResolver<T> = ViewSizeResolver(view)

@JvmName("create")
inline fun <T : View> create(
    view: T,
    subtractPadding: Boolean
): ViewSizeResolver<T> = ViewSizeResolver(view, subtractPadding)
