/*
 * Delegates to the lifecycle library's lookup and returns null when no owner is found.
 */
package app.lifecycle

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner as lifecycleOwnerOf

fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    return lifecycleOwnerOf()
}
