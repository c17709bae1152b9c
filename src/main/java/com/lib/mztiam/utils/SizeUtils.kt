/*
 * Converts dp to px with the system density, rounding half up.
 */
package com.lib.mztiam.utils

import android.content.res.Resources

object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Int): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
