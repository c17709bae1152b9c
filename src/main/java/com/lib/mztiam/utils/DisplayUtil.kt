/*
 * Makes a context or its resources use a fixed font scale instead of the system setting.
 */
package com.lib.mztiam.utils

import android.content.Context
import android.content.res.Resources

/** Applies the screens' font scale to their context and resources. */
object DisplayUtil {
    @JvmStatic
    fun attachBaseContext(context: Context?, fontScale: Float): Context? {
        if (context == null) return null
        val config = context.resources.configuration
        // If the scale already matches, the same context is returned and no new context is made.
        if (config.fontScale == fontScale) return context
        config.fontScale = fontScale
        return context.createConfigurationContext(config)
    }

    @JvmStatic
    fun getResources(context: Context, resources: Resources, fontScale: Float): Resources {
        val config = resources.configuration
        // The configuration is changed in place and updated only when the scale differs.
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }
}
