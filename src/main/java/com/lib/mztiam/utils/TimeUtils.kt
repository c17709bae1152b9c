/*
 * Formats the current time in the US locale. Each call creates a new formatter.
 */
package com.lib.mztiam.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** Timestamp used as a journal number: yyyyMMddHHmmssSSS. */
    @JvmStatic
    fun generateTimestamp(): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(Date())

    /**
     * Gives a readable form, for example 2000-01-02 03:04:05.
     */
    @JvmStatic
    fun getNowString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
}
