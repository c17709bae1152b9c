package app.util

import android.content.Context

/** Short form of [DeviceInfo2] used by the about page, search and the identity pages. */
object DeviceInfo {
    @JvmStatic
    fun getDeviceId(): String = DeviceInfo2.deviceId()

    @JvmStatic
    fun getAppVersionName(context: Context?): String = DeviceInfo2.getVersionName(context)

    @JvmStatic
    fun compareVersion(current: String?, other: String?): Int = DeviceInfo2.compareVersion(current, other)

    @JvmStatic
    fun isAlipayInstalled(context: Context): Boolean = DeviceInfo2.isAppInstalled(context, "com.eg.android.AlipayGphone")
}
