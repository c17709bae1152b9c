package app.util

import android.content.Context

/** Short form of [AppHelper] used by the about page, search and the identity pages. */
object DeviceInfo {
    @JvmStatic
    fun getDeviceId(): String = AppHelper.deviceId()

    @JvmStatic
    fun getAppVersionName(context: Context?): String = AppHelper.getVersionName(context)

    @JvmStatic
    fun compareVersion(current: String?, other: String?): Int = AppHelper.compareVersion(current, other)

    @JvmStatic
    fun isAlipayInstalled(context: Context): Boolean = AppHelper.isAppInstalled(context, "com.eg.android.AlipayGphone")
}
