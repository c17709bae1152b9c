/*
 * Logging helpers that share one tag.
 */
package com.lib.mztiam.utils

import android.util.Log

private const val TAG = "MZTIAM"

fun errorLog(msg: String) { Log.e(TAG, msg) }

fun warningLog(msg: String) { Log.w(TAG, msg) }

fun infoLog(msg: String) { Log.i(TAG, msg) }

fun verboseLog(msg: String) { Log.v(TAG, msg) }
/**
 * The JvmName keeps this extension apart from verboseLog(String) on the JVM.
 */
@JvmName("verboseLogOf")
fun String.verboseLog() = verboseLog(this)
