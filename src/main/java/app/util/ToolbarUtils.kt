/*
 * Makes the status bar transparent so the page draws beneath it, then pads title bars by the bar's
 * height so they are not covered. initStatusBar sets the window flags, and setToolbarPadding
 * shifts a view down once, marked by a view tag. The one-line methods are aliases for these two,
 * taking an Activity or a Fragment.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment

/** Immersive status bar: the bar is transparent over the page and title bars are padded below it. */
object ToolbarUtils {

    /**
     * Reads the platform's status_bar_height dimension. When the resource is not found the id is
     * 0, and no padding is added.
     */
    private fun statusBarHeight(v: View): Int {
        val id = v.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) v.resources.getDimensionPixelSize(id) else 0
    }

    /** Transparent status bar with dark text. */
    @JvmStatic
    fun initStatusBar(activity: Activity?) {
        val window = activity?.window ?: return
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw under the status bar, which
        // is why title bars need setToolbarPadding.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic fun setStatusBar(activity: Activity?) = initStatusBar(activity)
    @JvmStatic fun applyStatusBar(activity: Activity?) = initStatusBar(activity)
    @JvmStatic fun setup(activity: Activity?) = initStatusBar(activity)
    @JvmStatic fun setupActivity(activity: Activity?) = initStatusBar(activity)
    @JvmStatic fun setStatusBarTransparent(activity: Activity?) = initStatusBar(activity)

    /** Light (white) status bar text over a dark page. */
    @JvmStatic
    fun setStatusBarLightText(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        // Clears only the light-status-bar flag and keeps the layout flags.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Back to the theme's opaque status bar. */
    @JvmStatic
    fun resetStatusBar(activity: Activity?) {
        val window = activity?.window ?: return
        // Replacing every flag also stops the page from drawing under the bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        window.statusBarColor = Color.BLACK
    }

    /** Pads [view] by the status bar height, once. */
    @JvmStatic
    fun setToolbarPadding(activity: Activity?, view: View?) {
        // The tag makes repeated calls do nothing, so the padding is never added twice when a page
        // is set up again.
        if (view == null || view.getTag(R_TAG) == true) return
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(view), view.paddingRight, view.paddingBottom)
        // A fixed height grows by the same amount so the content keeps its space: 150 px with a 60
        // px bar becomes 210 px. MATCH_PARENT and WRAP_CONTENT are negative and left alone.
        view.layoutParams?.let { if (it.height > 0) it.height += statusBarHeight(view) }
        view.setTag(R_TAG, true)
    }

    @JvmStatic fun setTitleBar(fragment: Fragment, view: View?) = setToolbarPadding(fragment.activity, view)
    @JvmStatic fun setToolbar(fragment: Fragment, view: View?) = setToolbarPadding(fragment.activity, view)
    @JvmStatic fun applyTitleBar(fragment: Fragment, view: View?) = setToolbarPadding(fragment.activity, view)
    @JvmStatic fun fitStatusBar(fragment: Fragment, view: View?) = setToolbarPadding(fragment.activity, view)
    @JvmStatic fun setupToolbar(fragment: Fragment, view: View?) = setToolbarPadding(fragment.activity, view)

    /**
     * View tag key that marks views already padded.
     */
    private val R_TAG = com.dormetix.convforhome.R.id.tag_status_bar_padded
}
