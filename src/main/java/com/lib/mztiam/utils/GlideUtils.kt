/*
 * Loads a URL into an ImageView with Glide, tied to the activity.
 */
package com.lib.mztiam.utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtils {
    fun loadImg(activity: Activity, url: String?, view: ImageView) {
        Glide.with(activity).load(url).into(view)
    }
}
