package app.lifecycle

import android.view.View

/**
 * The result is nullable, so callers must handle a view that has no lifecycle owner.
 */
fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    return ViewLifecycleFinder.find(this)
}
