/*
 * Date formatting built on SimpleDateFormat in the default locale, plus conversion of millisecond
 * timestamps given as numbers or strings.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun formatNow(pattern: String): String = formatDateWith(Date(), pattern)

    @JvmStatic
    fun getCurrTime(pattern: String): String = formatNow(pattern)

    @JvmStatic
    fun formatDateWith(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /**
     * Calendar carries minutes and days over, and negative seconds move the date back.
     */
    @JvmStatic
    fun addSeconds(date: Date, seconds: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.SECOND, seconds) }.time

    /** Millisecond timestamp (number or numeric string); other text comes back as it is. */
    @JvmStatic
    fun formatTimestamp(stamp: Any?, pattern: String): String {
        // Strings are trimmed first, so " 42 " parses. Text that is not a whole number comes back
        // unchanged, and null becomes empty.
        val ms = when (stamp) {
            is Number -> stamp.toLong()
            else -> stamp?.toString()?.trim()?.toLongOrNull() ?: return stamp?.toString() ?: ""
        }
        return formatDateWith(Date(ms), pattern)
    }

    @JvmStatic
    fun stampToTime(stamp: Any?, pattern: String): String = formatTimestamp(stamp, pattern)

    /** "刚刚", "n分钟前", "n小时前", "n天前", else the date; input is a millisecond timestamp. */
    @JvmStatic
    fun formatRelativeTime(stamp: Any?): String {
        val ms = (stamp as? Number)?.toLong() ?: stamp?.toString()?.toLongOrNull() ?: return stamp?.toString() ?: ""
        // Gives the age in whole seconds; a future stamp is negative and reads as 刚刚. Example: 125
        // s gives 2分钟前, and seven days or more fall back to the date.
        val diff = (System.currentTimeMillis() - ms) / 1000
        return when {
            diff < 60 -> "刚刚"
            diff < 3600 -> "${diff / 60}分钟前"
            diff < 86400 -> "${diff / 3600}小时前"
            diff < 86400 * 7 -> "${diff / 86400}天前"
            else -> formatDateWith(Date(ms), "yyyy-MM-dd")
        }
    }
}
