package com.lib.mztiam.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 屏幕相关工具类
 */
object ScreenUtils {

    /**
     * 获取屏幕上下文宽高等信息的 [DisplayMetrics] 对象
     * @param context 上下文
     * @return [DisplayMetrics] 对象
     */
    private fun getScreenDisplayMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Each call gets a fresh DisplayMetrics, so callers never share one.
        val dm = DisplayMetrics()
        // getMetrics fills dm in place with the default display's values.
        wm.defaultDisplay.getMetrics(dm)
        return dm
    }

    /**
     * 获取屏幕的宽度，单位：像素
     * @param context 上下文
     * @return 屏幕的宽度，单位：像素
     */
    fun getScreenWidth(context: Context): Int {
        return getScreenDisplayMetrics(context).widthPixels
    }

    /**
     * 获取屏幕的高度，单位：像素
     * @param context 上下文
     * @return 屏幕的高度，单位：像素
     */
    fun getScreenHeight(context: Context): Int {
        return getScreenDisplayMetrics(context).heightPixels
    }
}
