/*
 * Helpers shared across the app, using the library's application context whenever no Context is
 * given. Identity values live in SpUtils preferences: deviceId creates and stores an id on first
 * use, and getEbsVerify hashes it together with the stored module and system ids. Every login,
 * reset and device-login clearing path goes through clearSession, and clearDeviceLogin removes
 * further keys after it. The remaining methods are stateless wrappers over PackageManager, the
 * display, connectivity, network interfaces and intents that open the app's settings page, a
 * browser or a file viewer.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.prefs2.SpUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.UUID
import kotlin.system.exitProcess

/** Device, app-version, cache and local-session helpers shared by the pages and the web bridges. */
object AppHelper {

    @JvmField
    val instance: AppHelper = this

    private const val DEVICE_ID = "DEVICE_ID"
    /**
     * Preference keys that clearSession removes, and so does every alias that calls it.
     */
    private val SESSION_KEYS = arrayOf("user_info", "user_token", "user_token_2", "user_account")

    /**
     * Fallback Context for the methods whose context argument is null or left out.
     */
    private fun app(): Context = Utils.getApp()

    /** Installation id: made once and kept in the preferences. */
    @JvmStatic
    fun deviceId(): String {
        // A missing or empty stored value counts as no id, so a new one is made.
        SpUtils.getString(DEVICE_ID)?.takeIf { it.isNotEmpty() }?.let { return it }
        // Gives 32 hex characters: a random UUID with its dashes removed.
        val id = UUID.randomUUID().toString().replace("-", "")
        SpUtils.put(DEVICE_ID, id)
        return id
    }

    @JvmStatic
    fun getMenuQueryValue(): String = deviceId()

    @JvmStatic
    fun getModuleId(): String = SpUtils.getString("MODULE_ID") ?: ""

    /**
     * Gives the getter a distinct JVM name, because the default name getModuleId would clash with
     * the function of that name; macAddress and ebsVerify below work the same way.
     */
    @get:JvmName("moduleIdValue")
    val moduleId: String get() = getModuleId()

    @JvmStatic
    fun getMacAddress(): String = SpUtils.getString("mac_address") ?: ""

    @get:JvmName("macAddressValue")
    val macAddress: String get() = getMacAddress()

    @JvmStatic
    fun getCode(): String = SpUtils.getString("SYS_CODE") ?: ""

    /** Request check value: SHA-256 over module id, device id and system id. */
    @JvmStatic
    fun getEbsVerify(): String = sha256(getModuleId() + deviceId() + (SpUtils.getString("SYS_ID") ?: ""))

    /**
     * Recomputes the hash on every read, so it follows changes to the stored ids.
     */
    @get:JvmName("ebsVerifyValue")
    val ebsVerify: String get() = getEbsVerify()

    /**
     * The string is encoded as UTF-8, and each digest byte becomes two lowercase hex digits,
     * giving 64 characters.
     */
    private fun sha256(s: String): String =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Returns an empty string when the package is not found or has no version name.
     */
    @JvmStatic
    @JvmOverloads
    fun getVersionName(context: Context? = null): String = try {
        val ctx = context ?: app()
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    @JvmOverloads
    fun getAppVersion(context: Context? = null): String = getVersionName(context)

    /** -1 when [current] is older than [other], 1 when newer, 0 when equal (dot-separated numbers). */
    @JvmStatic
    fun compareVersion(current: String?, other: String?): Int {
        // Missing or non-numeric parts count as 0, so "1.2" equals "1.2.0". "1.10" is newer than
        // "1.9" because at index 1, 10 > 9 gives 1.
        val a = (current ?: "").split(".")
        val b = (other ?: "").split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            // The first part that differs decides the result, and later parts are not read.
            if (x != y) return if (x < y) -1 else 1
        }
        return 0
    }

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // The call is made only for its exception: a missing package throws NameNotFoundException,
        // which maps to false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        // Reads the default display's metrics and returns {width, height} in pixels.
        val dm = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun getCacheSize(context: Context?): String {
        val ctx = context ?: app()
        // Adds the external cache to the internal one, and skips it when it is unavailable.
        val bytes = dirSize(ctx.cacheDir) + (ctx.externalCacheDir?.let { dirSize(it) } ?: 0L)
        return when {
            // For example, 1536 bytes gives 1.50KB, and 3145728 bytes gives 3.00MB.
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format("%.2fKB", bytes / 1024.0)
            else -> String.format("%.2fMB", bytes / 1024.0 / 1024.0)
        }
    }

    /**
     * Recurses into directories. A path whose listing is null, such as an unreadable or absent
     * one, counts as 0.
     */
    private fun dirSize(f: File): Long = if (f.isFile) f.length() else (f.listFiles()?.sumOf { dirSize(it) } ?: 0L)

    @JvmStatic
    @JvmOverloads
    fun clearCache(context: Context? = null) {
        val ctx = context ?: app()
        // Deletes the contents but keeps the cache directories themselves.
        ctx.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        ctx.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Drops the stored login (user info and tokens). */
    @JvmStatic
    fun clearSession() = SpUtils.removeKeys(SESSION_KEYS)

    @JvmStatic
    fun clearLoginState() = clearSession()

    @JvmStatic
    fun reset() = clearSession()

    /** Drops the device (gesture / fingerprint) login as well as the session. */
    @JvmStatic
    fun clearDeviceLogin() {
        clearSession()
        SpUtils.removeKeys(arrayOf("GESTURE_PASSWORD", "GESTURE_PASSWORD_UUID", "FINGERPRINT", "FINGERPRINT_UUID", "DEVICE_LOGIN_JUMP"))
    }

    /**
     * Drops any stored login before a new one starts, the same as clearSession.
     */
    @JvmStatic
    fun prepareLogin() = clearSession()

    /** The chosen system changed: module-bound values are dropped so they are read again. */
    fun refresh() = SpUtils.removeKeys(arrayOf("MODULE_ID", "MENU_VERSION", "SHOW_MENU_LIST"))

    @JvmStatic
    fun exitApp() {
        // Finishes the activities first, then ends the process with status 0.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
        exitProcess(0)
    }

    @JvmStatic
    fun randomString(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        // Each character is drawn on its own from the 62 letters and digits. A length of 0 or less
        // gives an empty string.
        return (1..length).map { chars[(Math.random() * chars.length).toInt()] }.joinToString("")
    }

    /**
     * Reads only the JVM proxy system properties and never consults the context. A proxy counts
     * only when a host is set and the port is not -1; a missing port reads as -1.
     */
    @JvmStatic
    fun isWifiProxy(context: Context): Boolean =
        !System.getProperty("http.proxyHost").isNullOrEmpty() && (System.getProperty("http.proxyPort") ?: "-1").toInt() != -1

    @JvmStatic
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No capabilities for the active network gives NONE.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            // The transports are checked in this order, so a network with several transports
            // reports the first match.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    @JvmStatic
    suspend fun getIp(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: "127.0.0.1"

    /**
     * Returns the lowercased text after the last dot: "a/b.PDF" gives "pdf", and a path with no
     * dot, or null, gives an empty string.
     */
    @JvmStatic
    fun getFileType(path: String?): String = path?.substringAfterLast('.', "")?.lowercase() ?: ""

    @JvmStatic
    fun getDirectionDesc(azimuth: Float): String {
        val names = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
        // Shifts by 22.5 degrees so that each 45-degree sector is centred on its compass name,
        // starting at north. Adding 360 keeps negative remainders positive. Example: 350 gives
        // (350+360+22.5)/45 = 16.3, and 16 % 8 = 0 is north; 100 gives 482.5/45 = 10.7, and 10 % 8
        // = 2 is east.
        return names[(((azimuth % 360) + 360f + 22.5f) / 45f).toInt() % 8]
    }

    /**
     * Wraps url in a borderless iframe that fills the page; a null title becomes empty.
     */
    @JvmStatic
    fun buildHtml(url: String, title: String?): String =
        "<html><head><meta charset=\"utf-8\"><title>${title ?: ""}</title></head>" +
            "<body style=\"margin:0\"><iframe src=\"$url\" style=\"border:0;width:100%;height:100%\"></iframe></body></html>"

    @JvmStatic
    fun openProfile(context: Context?) {
        val ctx = context ?: app()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.packageName))
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /** Opens a local file (or a web address) with a viewer app. */
    @JvmStatic
    fun openFile(activity: Activity, path: String) {
        // Any path starting with http, https included, opens as a web address. Other paths become
        // content Uris through FileProvider, whose authority packageName.fileprovider must match a
        // provider the app declares.
        val uri = if (path.startsWith("http")) Uri.parse(path)
        else FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(path)) ?: "*/*"
        // The read grant lets the viewer app open the content Uri.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the intent, a short toast says that no app can open this file.
            com.blankj.utilcode.util.ToastUtils.showShort("没有可打开此文件的应用")
        }
    }

    @JvmStatic
    fun previewFile(activity: Activity, path: String) = openFile(activity, path)
}
