package com.lib.mztiam.utils

import android.app.Activity
import android.view.View

object StatusbarUtil {
    /** Light status bar: dark icons on a light background. */
    fun lightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setStatusBarBgColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
